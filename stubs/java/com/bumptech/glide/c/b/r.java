/*
 * Stand-in for Glide's DiskCacheStrategy (obfuscated name c.b.r). The stand-in keeps every HTTP
 * body in the disk cache folder whatever the strategy.
 */
package com.bumptech.glide.c.b;

public final class r {
    public static final r b = new r();

    private r() {
    }
}
