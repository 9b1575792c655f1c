/* Stand-in for Glide's RequestManagerTreeNode (obfuscated name d.r): a request manager's constructor takes one. */
package com.bumptech.glide.d;

public interface r {
}
