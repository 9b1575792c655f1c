/*
 * Typed request builder whose chained calls return ImageRequestBuilder, so loadImageUrl and
 * SaveImageItemListener can chain loadUrl, setListener and option setters without casts. Every
 * option setter follows one convert-or-reuse pattern. The result is stored in field b and the
 * builder itself is returned. URL, listener and transition calls go to the superclass and cast its
 * result back to this type.
 */
package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.r;
import com.bumptech.glide.c.q;
import com.bumptech.glide.e_2;
import com.bumptech.glide.p;
import com.bumptech.glide.s;
import com.bumptech.glide.w;

public final class ImageRequestBuilder<TranscodeType> extends p<TranscodeType> {
    ImageRequestBuilder(e_2 imageLoader, s requestManager, Class<TranscodeType> transcodeClass) {
        super(imageLoader, requestManager, transcodeClass);
    }

    /**
     * When e() yields an ImageRequestOptions, the setter is applied to it directly. Otherwise a
     * new ImageRequestOptions is first given b through applyOptions, and the setter runs on that.
     * Either result replaces b, so b holds an ImageRequestOptions after any setter.
     */
    public final ImageRequestBuilder<TranscodeType> skipMemoryCache() {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setSkipMemoryCache(true);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setSkipMemoryCache(true);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setPlaceholderDrawable(drawable);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setPlaceholderDrawable(drawable);
        }
        return this;
    }

    /**
     * Calls super.b rather than this.b: the b(String) override below forwards here, so going
     * through this.b would call back into this method.
     */
    public final ImageRequestBuilder<TranscodeType> loadUrl(String url) {
        return (ImageRequestBuilder<TranscodeType>) super.b(url);
    }

    /**
     * Uses super.b for the same reason as loadUrl, since the b(listener) override forwards to this
     * method.
     */
    public final ImageRequestBuilder<TranscodeType> setListener(com.bumptech.glide.g.f<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>) super.b(listener);
    }

    /**
     * Takes a resource id; the Drawable overload above takes the drawable itself, and both go
     * through the same convert-or-reuse step.
     */
    public final ImageRequestBuilder<TranscodeType> placeholder(int resId) {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setPlaceholderResId(resId);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setPlaceholderResId(resId);
        }
        return this;
    }

    /**
     * width and height pass unchanged to setOverrideSize; no range check happens in this class.
     */
    public final ImageRequestBuilder<TranscodeType> override(int width, int height) {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setOverrideSize(width, height);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setOverrideSize(width, height);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> transform(q<Bitmap> transformation) {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setTransformation(transformation);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setTransformation(transformation);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> diskCacheStrategy(r strategy) {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setDiskCacheStrategy(strategy);
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setDiskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * Uses super.b so the b(w) override below does not loop back here.
     */
    public final ImageRequestBuilder<TranscodeType> setTransitionOptions(w<?, ? super TranscodeType> options) {
        return (ImageRequestBuilder<TranscodeType>) super.b(options);
    }

    /**
     * Follows the same convert-or-reuse step, so locking may itself replace b with a new
     * ImageRequestOptions when b was another options type.
     */
    public final ImageRequestBuilder<TranscodeType> lockOptions() {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).lockOptions();
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).lockOptions();
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> centerCrop() {
        if (this.e() instanceof ImageRequestOptions) {
            super.b = ((ImageRequestOptions) e()).setCenterCrop();
        } else {
            super.b = new ImageRequestOptions().applyOptions(super.b).setCenterCrop();
        }
        return this;
    }

    // The overrides below delegate to the typed variants above.

    @Override
    public final p b(com.bumptech.glide.g.f listener) {
        return setListener(listener);
    }

    @Override
    public final p b(w options) {
        return setTransitionOptions(options);
    }

    @Override
    public final p b(String url) {
        return loadUrl(url);
    }

    @Override
    public final Object clone() {
        // Copies through super.d() and casts the copy back to this builder type.
        return (ImageRequestBuilder<TranscodeType>) super.d();
    }
}
