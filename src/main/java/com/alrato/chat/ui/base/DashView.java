/*
 * Draws a dashed line, horizontal or vertical, whose dash length, gap, thickness, colour and
 * orientation come from layout attributes. onMeasure sets the view's thickness to the stroke width
 * and its length to the offered size minus padding. onDraw then repeats one dash along that
 * length.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.StyleableAttrs;

/**
 * @Description: 虚线
 */

public class DashView extends View {

    private float dashLength;
    private float strokeWidth;
    private float gapLength;
    private int color;
    private int orientation;

    private int measuredWidth;
    private int measuredHeight;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.DashView);
        // Attribute indices: 0 is dash length, 1 is gap and 2 is stroke width (dimensions
        // defaulting to 100, 100 and 10 px), 3 is colour, and 4 is orientation, where 0 means
        // horizontal and 1 vertical.
        dashLength = typedArray.getDimension(0, 100);
        strokeWidth = typedArray.getDimension(2, 10);
        gapLength = typedArray.getDimension(1, 100);
        color = typedArray.getColor(3, 0xff9e9e9e);
        orientation = typedArray.getInteger(4, 0);

        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (orientation) {
            // default sits before case 0, so any orientation value other than 1 falls through to
            // the horizontal branch.
            default:
            case 0:// 横向
                canvas.save();
                float[] horizontal = new float[]{0, 0, dashLength, 0};
                // Shifting by half the stroke centres the line inside the view's strokeWidth-thick
                // band.
                canvas.translate(0, strokeWidth / 2);
                // A dash is drawn at every multiple of dashLength + gapLength up to the measured
                // length, and the canvas is moved instead of the points: with length 250, dash 100
                // and gap 100, dashes start at 0 and 200, and the second runs past the end.
                for (float value = 0; value <= measuredWidth; value += (dashLength + gapLength)) {
                    canvas.drawLines(horizontal, paint);
                    canvas.translate((dashLength + gapLength), 0);
                }
                canvas.restore();
                break;
            case 1://纵向
                canvas.save();
                float[] vertical = new float[]{0, 0, 0, dashLength};
                canvas.translate(strokeWidth / 2, 0);
                for (float value = 0; value <= measuredHeight; value += (dashLength + gapLength)) {
                    canvas.drawLines(vertical, paint);
                    canvas.translate(0, (dashLength + gapLength));
                }
                canvas.restore();
                break;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // The measure spec's size is used whatever its mode, and padding is then subtracted.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (orientation == 0) {
            // The cross dimension is the stroke width truncated to an int.
            setMeasuredDimension(measuredWidth, (int) strokeWidth);
        } else {
            setMeasuredDimension((int) strokeWidth, measuredHeight);
        }
    }
}
