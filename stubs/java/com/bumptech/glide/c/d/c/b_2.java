/* Stand-in for Glide's DrawableTransitionOptions (obfuscated name c.d.c.b_2); the stand-in does not animate. */
package com.bumptech.glide.c.d.c;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.w;

public final class b_2 extends w<b_2, Drawable> {
    /** crossFade() */
    public b_2 c() {
        return this;
    }
}
