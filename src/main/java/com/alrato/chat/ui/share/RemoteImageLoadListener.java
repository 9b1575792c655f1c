/*
 * Handles images loaded from an http or https URL with the same steps as LocalImageLoadListener.
 * It keeps the shareImage view's height, sets its width from the bitmap's aspect ratio, then shows
 * the bitmap.
 */
package com.alrato.chat.ui.share;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.c.b.ao;

final class RemoteImageLoadListener implements
        com.bumptech.glide.g.f {

    private final ShareScreenShotActivity activity;

    RemoteImageLoadListener(ShareScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a(ao exception) {
        return false;
    }

    @Override
    public final boolean a(Object resource) {
        Bitmap result = (Bitmap) resource;
        ViewGroup.LayoutParams params = activity.shareImage.getLayoutParams();
        // Before the view is laid out getHeight returns 0, so the computed width is also 0.
        params.height = activity.shareImage.getHeight();
        int tempHeight = result.getHeight();
        int tempWidth = result.getWidth();

        params.width = (params.height * tempWidth / tempHeight);
        activity.shareImage.setLayoutParams(params);
        activity.shareImage.setImageBitmap(result);
        return true;
    }

}
