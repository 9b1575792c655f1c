/*
 * Casts a loaded image to Bitmap and keeps the shareImage view at its current height. It sets the
 * view's width to match the bitmap's aspect ratio, then shows the bitmap. a(ao) only returns
 * false.
 */
package com.alrato.chat.ui.share;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.c.b.ao;

final class LocalImageLoadListener implements
        com.bumptech.glide.g.f {

    private final ShareScreenShotActivity activity;

    LocalImageLoadListener(ShareScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a(ao exception) {
        return false;
    }

    @Override
    public final boolean a(Object resource) {
        // 这里控制图片的宽高
        Bitmap result = (Bitmap) resource;
        ViewGroup.LayoutParams params = activity.shareImage.getLayoutParams();
        params.height = activity.shareImage.getHeight();
        int tempHeight = result.getHeight();
        int tempWidth = result.getWidth();

        // Multiplying before dividing keeps integer precision: a height of 600 with a 1080x1920
        // bitmap gives 600*1080/1920 = 337.
        params.width = (params.height * tempWidth / tempHeight);
        activity.shareImage.setLayoutParams(params);
        activity.shareImage.setImageBitmap(result);
        return true;
    }


}
