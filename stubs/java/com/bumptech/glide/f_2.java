/* Stand-in for Glide's GlideBuilder (obfuscated name f_2): holds the disk cache folder a module sets. */
package com.bumptech.glide;

import com.bumptech.glide.c.b.b.h;

public final class f_2 {
    h diskCache;

    public f_2 a(h diskCacheFactory) {
        this.diskCache = diskCacheFactory;
        return this;
    }
}
