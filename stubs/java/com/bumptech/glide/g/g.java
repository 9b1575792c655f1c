/* Stand-in for Glide's RequestOptions (obfuscated name g.g). */
package com.bumptech.glide.g;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.r;
import com.bumptech.glide.c.q;

public class g implements Cloneable {
    public int placeholderResId;
    public Drawable placeholderDrawable;
    public int width;
    public int height;
    public boolean centerCrop;
    public boolean circleCrop;
    public q transformation;

    /** lock(): builders copy shared options before changing them, so there is nothing to guard. */
    public g i() {
        return this;
    }

    /** placeholder(resId) */
    public g c(int resId) {
        placeholderResId = resId;
        return this;
    }

    /** placeholder(drawable) */
    public g b(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    /** override(width, height) */
    public g b(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** override(size) */
    public g b(int size) {
        return b(size, size);
    }

    /** diskCacheStrategy(strategy) */
    public g b(r strategy) {
        // The strategy is ignored here; Glide records it, while this stub's loader keeps every
        // HTTP body on disk regardless.
        return this;
    }

    /** skipMemoryCache(skip): the stand-in keeps no memory cache. */
    public g b(boolean skip) {
        return this;
    }

    /** transform(transformation) */
    public g c(q transformation) {
        this.transformation = transformation;
        return this;
    }

    /** centerCrop() */
    public g e() {
        centerCrop = true;
        return this;
    }

    /** circleCrop() */
    public g g() {
        // In Glide this replaces an earlier centerCrop; here both flags can stay true together.
        circleCrop = true;
        return this;
    }

    /** apply(other): the values set in other win. */
    public g b(g other) {
        if (other.placeholderResId != 0) {
            placeholderResId = other.placeholderResId;
        }
        if (other.placeholderDrawable != null) {
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.width > 0) {
            width = other.width;
            height = other.height;
        }
        centerCrop |= other.centerCrop;
        circleCrop |= other.circleCrop;
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        return this;
    }

    /** clone() */
    public g k() {
        try {
            return (g) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
