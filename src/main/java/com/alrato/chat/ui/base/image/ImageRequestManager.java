/*
 * Request manager that hands out ImageRequestBuilder instances and keeps default options as
 * ImageRequestOptions. a(Class) creates each builder from field a and this manager. a(g) converts
 * other options before passing them on.
 */
package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d.r;
import com.bumptech.glide.e_2;
import com.bumptech.glide.p;
import com.bumptech.glide.s;

import java.io.File;

public final class ImageRequestManager extends s {
    public ImageRequestManager(e_2 imageLoader, com.bumptech.glide.d.j lifeCycle, r requestManager) {
        super(imageLoader, lifeCycle, requestManager);
    }

    /**
     * The cast needs the builder from super.e() to be an ImageRequestBuilder; a(Class) below is
     * where this class creates builders of that type.
     */
    public final ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.e();
    }

    public final ImageRequestBuilder<Drawable> loadAny(Object model) {
        return (ImageRequestBuilder<Drawable>) super.b(model);
    }

    @Override
    public final p a(Class resourceClass) {
        return new ImageRequestBuilder(this.a, this, resourceClass);
    }

    @Override
    protected final void a(com.bumptech.glide.g.g options) {
        // Options already of the subclass pass through unchanged; others are copied into a new
        // ImageRequestOptions via applyOptions first.
        if (options instanceof ImageRequestOptions) {
            super.a(options);
        } else {
            super.a((new ImageRequestOptions()).applyOptions(options));
        }
    }

    public final ImageRequestBuilder<File> asFile() {
        return (ImageRequestBuilder<File>) super.c();
    }

    @Override
    public final p b(Object model) {
        return loadAny(model);
    }
}
