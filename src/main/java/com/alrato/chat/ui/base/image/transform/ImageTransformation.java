package com.alrato.chat.ui.base.image.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.c.q;

/**
 * Blurs the image, for the backdrop that ENetImageView.loadImageWithTransform puts behind a story
 * cover. Scaling down to an eighth with filtering and back up again softens it.
 */
public final class ImageTransformation implements q<Bitmap> {
    @Override
    public Bitmap a(Bitmap source, int width, int height) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
