/*
 * Stand-in for Glide's RequestManager (obfuscated name s): starts request builders with its
 * default options.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.g;

import java.io.File;

public class s {
    protected final e_2 a;
    g options;

    public s(e_2 glide, com.bumptech.glide.d.j lifecycle, com.bumptech.glide.d.r treeNode) {
        this.a = glide;
        a(new g());
    }

    /** Sets the default options of the builders made here. */
    protected void a(g options) {
        this.options = options;
    }

    /** as(resourceClass) */
    public p a(Class resourceClass) {
        return new p(a, this, resourceClass);
    }

    /** asBitmap() */
    public p e() {
        return a(Bitmap.class);
    }

    /** asFile() */
    public p c() {
        return a(File.class);
    }

    /** load(model) as a drawable */
    public p b(Object model) {
        p builder = a(Drawable.class);
        builder.model = model;
        return builder;
    }
}
