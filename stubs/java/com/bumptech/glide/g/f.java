/*
 * Stand-in for Glide's RequestListener (obfuscated name g.f): told of the failure or the result
 * before the target; returning true from the result keeps it from the target.
 */
package com.bumptech.glide.g;

import com.bumptech.glide.c.b.ao;

public interface f<R> {
    boolean a(ao e);

    boolean a(R resource);
}
