/*
 * Draws a filled, anti-aliased circle centred in the view, as large as the smaller side allows.
 * Its colour is read once from the layout attributes when the view is built.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.StyleableAttrs;

/**
 * @Description: 圆点
 */

public class CirclePointView extends View {

    private int color;
    private Paint paint = new Paint();

    public CirclePointView(Context context) {
        this(context, null);
    }
    public CirclePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CirclePointView);
        // Index 0 of the view's styleable set gives the fill colour, and white is used when the
        // attribute is absent. The array is recycled at once, so the colour is read only here.
        color = array.getColor(0, Color.WHITE);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int midX = getWidth()/2;
        int midY = getHeight()/2;
        // The radius is half the smaller side, so the circle touches the short edges: a 20x30 view
        // gives centre (10, 15) and radius 10. Integer halving drops an odd pixel.
        int radius = Math.min(midX, midY);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius);
        paint.setAntiAlias(true);
        canvas.drawCircle(midX, midY, radius, paint);
    }

}
