/* Stand-in for Glide's Transition (obfuscated name g.b.g); the stand-in passes none (null). */
package com.bumptech.glide.g.b;

public interface g {
}
