/*
 * Draws a closed shape that spans the full width and has a row of semicircular notches cut into
 * its left and right edges, with a 2dp margin above and below. Style 1 fills it with a fixed teal
 * and style 2 outlines it with a gray resource colour. The geometry is recomputed from the current
 * size on every draw, with pointCount notches per side.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

/**
 * 铜板支付金额界面
 */

public class CopperPayMoneyBgView extends View {

    /**
     * Sets the number of notches on each side; the usable height is split into 2 * pointCount + 1
     * equal units.
     */
    private int pointCount = 4;
    // 1.实心 2.空心
    private int style = 1;
    private int padding;
    private Paint paint;

    private Context context;
 
    public CopperPayMoneyBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        padding = CommonUtils.dpToPx(this.context, 2.0F);
        
        // 画笔
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (style == 1) {
            // reset() clears whatever the reused Paint held from the last draw, so each branch
            // sets every property it needs again.
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(0);
            paint.setColor(Color.rgb(27, 163, 179));
        } else if (style == 2) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(CommonUtils.dpToPx(context, 1.0F));
            paint.setColor(getResources().getColor(R.color.gray3));
        }

        int width = getWidth();
        int height = getHeight(); 
        
        // 每个半圆的直径（整数除法，余下部分由上下padding均分）
        float diameter = (height - padding * 2) / (pointCount * 2 + 1);
        // 每个半圆的半径
        float radius = diameter / 2;
        // 顶部和底部弧形的上下padding
        float verticalPadding = (height - (diameter * (pointCount * 2 + 1) + padding * 2)) / 2;
        
        // Worked example: with height 100 and padding 4px, diameter = 92 / 9 = 10, radius 5 and
        // verticalPadding = (100 - 98) / 2 = 1, so the shape runs from top = 5 to 95.
        float top = padding + verticalPadding;
        float left = 0;

        // The path goes clockwise from the top-left: across the top, down the right edge, back
        // along the bottom and up the left edge. Each arc sweeps -180 degrees (counter-clockwise),
        // so it bulges inward and cuts a notch instead of adding a bump.
        Path path = new Path();

        // 画起点
        path.moveTo(left + radius, top);
        // 画起点右边
        path.lineTo(width - radius, top);

        // 画右边
        for (int i = 0; i < pointCount; i++) {
            // 画右边直线
            path.lineTo(width - radius, top + diameter * i * 2 + diameter);
            // 画右边转弯弧线
            path.arcTo(new RectF(width - diameter, top + diameter * i * 2 + diameter, 
                    width, top + diameter * (i + 1) * 2), -90, -180);
        }

        // 画底部右起点
        path.lineTo(width - radius, height - top);
        // 画底部左起点
        path.lineTo(left + radius, height - top);

        // 画底部
        for (int i = 0; i < pointCount; i++) {
            // The bottom loop mirrors the right side, walking upward from height - top, so the
            // notches on both sides sit at the same heights.
            path.lineTo(left + radius, height - top - diameter * i * 2 - diameter);
            // 画底部转弯弧线
            path.arcTo(new RectF(left, height - top - diameter * (i + 1) * 2, 
                    left + diameter, height - top - diameter * i * 2 - diameter), 90, -180);
        }

        // Draws the last straight stretch back to the start point before close() joins the ends.
        path.lineTo(left + radius, top);

        // 关闭整个形状
        path.close();

        // 画出当前的图形
        canvas.drawPath(path, paint);
    }

}
