/*
 * Stand-in for Glide's Registry (obfuscated name j): holds the loader that fetches HTTP bodies;
 * a module may register its own.
 */
package com.bumptech.glide;

import com.bumptech.glide.integration.okhttp3.e;

public final class j {
    e loader = new e();

    public j a(Class<?> modelClass, Class<?> dataClass, e loaderFactory) {
        this.loader = loaderFactory;
        return this;
    }
}
