/*
 * Options subclass whose setters return ImageRequestOptions, so ImageRequestBuilder and
 * ImageRequestManager can chain them without casts. Each named setter calls a superclass method
 * and casts the result back. The overrides of b and c route to those setters, which call super, so
 * no call loops back into an override.
 */
package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.r;
import com.bumptech.glide.c.q;

public final class ImageRequestOptions extends com.bumptech.glide.g.g {
    /**
     * Goes to super.i(); ImageRequestBuilder.lockOptions reaches it on the same convert-or-reuse
     * path as the other setters.
     */
    public final ImageRequestOptions lockOptions() {
        return (ImageRequestOptions) super.i();
    }

    public final ImageRequestOptions setPlaceholderResId(int resId) {
        return (ImageRequestOptions) super.c(resId);
    }

    public final ImageRequestOptions setOverrideSize(int width, int height) {
        return (ImageRequestOptions) super.b(width, height);
    }

    public final ImageRequestOptions setPlaceholderDrawable(Drawable drawable) {
        return (ImageRequestOptions) super.b(drawable);
    }

    public final ImageRequestOptions setDiskCacheStrategy(r strategy) {
        return (ImageRequestOptions) super.b(strategy);
    }

    public final ImageRequestOptions setTransformation(q<Bitmap> transformation) {
        return (ImageRequestOptions) super.c(transformation);
    }

    /**
     * ImageRequestBuilder and ImageRequestManager call this on a fresh instance to turn options of
     * another type into this type before setting values on them.
     */
    public final ImageRequestOptions applyOptions(com.bumptech.glide.g.g options) {
        return (ImageRequestOptions) super.b(options);
    }

    /**
     * ImageRequestBuilder.skipMemoryCache always passes true; no caller in this package passes
     * false.
     */
    public final ImageRequestOptions setSkipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.b(skip);
    }

    /**
     * Forwards to super.e() with no arguments; ImageRequestBuilder.centerCrop is the caller.
     */
    public final ImageRequestOptions setCenterCrop() {
        return (ImageRequestOptions) super.e();
    }

    // The overrides below delegate to the typed variants above.

    @Override
    public final com.bumptech.glide.g.g b(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public final com.bumptech.glide.g.g b(Drawable drawable) {
        return setPlaceholderDrawable(drawable);
    }

    @Override
    public final com.bumptech.glide.g.g b(r strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public final com.bumptech.glide.g.g b(com.bumptech.glide.g.g options) {
        return applyOptions(options);
    }

    @Override
    public final com.bumptech.glide.g.g b(boolean skip) {
        return setSkipMemoryCache(skip);
    }

    @Override
    public final com.bumptech.glide.g.g c(int resId) {
        return setPlaceholderResId(resId);
    }

    @Override
    public final com.bumptech.glide.g.g c(q transformation) {
        return setTransformation(transformation);
    }

    /**
     * Copies via super.k() and casts the copy to this type.
     */
    @Override
    public final Object clone() {
        return (ImageRequestOptions) super.k();
    }
}
