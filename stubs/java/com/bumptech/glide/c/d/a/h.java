/* Stand-in for Glide's CenterCrop (obfuscated name c.d.a.h): scales to cover the size and crops the middle. */
package com.bumptech.glide.c.d.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.c.q;

/**
 * Unlike Glide, which takes the output bitmap from its pool in the source's config, this stub
 * always allocates a new ARGB_8888 bitmap.
 */
public final class h implements q<Bitmap> {
    @Override
    public Bitmap a(Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
