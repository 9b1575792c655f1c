/*
 * Draws its image only where a fixed background drawable is opaque. The drawable is painted into
 * an offscreen layer, then the normal image drawing goes into a second layer composited with
 * SRC_IN. Only loadUrlInActivityWithSize skips repeated URLs; the other load methods go straight
 * to ENetImageView.
 */
package com.alrato.chat.ui.base.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alrato.chat.R;

public class EMaskImageView extends ENetImageView {
    private String lastUrl = "";

    private Drawable backgroundDrawable;
    private Paint maskPaint;

    public EMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMask();
    }

    public EMaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMask();
    }

    private void initMask() {
        backgroundDrawable = getResources().getDrawable(R.drawable.bg_round_white_top_5dp);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void loadUrlInActivityWithSize(Activity activity, String url, int width, int height, int placeholderColor) {
        // Matches ignore case, and an empty lastUrl never matches, so the first load proceeds.
        if(!TextUtils.isEmpty(lastUrl) && lastUrl.equalsIgnoreCase(url)) {
            return;
        }
        super.loadUrlInActivityWithSize(activity, url, width, height, placeholderColor);
        lastUrl = url;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        // The outer layer isolates the mask, so SRC_IN combines the image with the mask alone and
        // not with what is already on the canvas.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // draw mask
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }
        // draw bitmap
        canvas.saveLayer(0, 0, width, height, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The first restore composites the image layer onto the mask with SRC_IN, and the second
        // writes the result to the canvas. The restores must pair with the saves in this order.
        canvas.restore();

        canvas.restore();
    }
}
