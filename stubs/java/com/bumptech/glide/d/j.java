/* Stand-in for Glide's Lifecycle (obfuscated name d.j): a request manager's constructor takes one. */
package com.bumptech.glide.d;

public interface j {
}
