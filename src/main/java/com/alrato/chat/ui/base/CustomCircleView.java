/*
 * Draws a filled circle centred in the view, with its colour and checked flag read from layout
 * attributes, and draws a check-mark bitmap over it when checked. The bitmap is decoded on each
 * draw and recycled right after, so nothing is kept between frames.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.StyleableAttrs;

/**
 * @Description: 自定义圆
 */

public class CustomCircleView extends View {

    private Context context;
    private int circleColor;
    private boolean checked = false;
    private Paint paint = new Paint();

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomCircleView);
        circleColor = array.getColor(0, Color.RED);
        // Attribute index 0 is the circle colour (default red) and index 1 is the checked flag
        // (default false).
        checked = array.getBoolean(1, false);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int midX = getWidth()/2;
        int midY = getHeight()/2;
        int radius = Math.min(midX, midY);

        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius);
        paint.setAntiAlias(true);
        canvas.drawCircle(midX, midY, radius, paint);

        Bitmap bitmap = null;
        float left = 0;
        float top = 0;
        // The bitmap's top-left corner goes on the circle's 45-degree diagonal, at the corner of
        // the inscribed square: radius 20 gives an offset of 20 / sqrt 2, about 14.14, left of and
        // above the centre.
        left = (float) (midX - (radius / Math.sqrt(2)));
        top = (float) (midY - (radius / Math.sqrt(2)));
        if (checked) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_ic_ok_w);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
            // Recycling frees the pixels immediately, and the next draw decodes the resource
            // again.
            bitmap.recycle();
        }
    }

}
