/* Stand-in for Glide's disk cache factory (obfuscated name c.b.b.h): the folder of the disk cache. */
package com.bumptech.glide.c.b.b;

public final class h {
    public final String path;

    public h(String path) {
        this.path = path;
    }
}
