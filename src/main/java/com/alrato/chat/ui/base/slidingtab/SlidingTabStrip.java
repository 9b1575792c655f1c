/*
 * Draws a sliding indicator and a bottom border beneath this layout's child tab views. A caller
 * passes the selected tab and scroll fraction to setScrollPosition, which stores both and
 * invalidates. onDraw then moves the indicator and its colour toward the next tab, caps its width
 * and paints it along the bottom edge, using the custom colorizer when one is set and the default
 * one otherwise.
 */
package com.alrato.chat.ui.base.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
    /**
     * 选择的tab下标
     */
    private int selectedPosition;
    /**
     * tab位置偏移量
     */
    private float positionOffset;

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    /**
     * Indicator height is 4 raw pixels, not scaled by density as the border thickness is.
     */
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final int selectedIndicatorColor;
    private final DefaultTabColorizer defaultTabColorizer;
    private TabColorizer customTabColorizer;

    /**
     * 设置tab位置和偏移量
     */
    void setScrollPosition(int position, float positionOffset) {
        // onDraw reads positionOffset as the fraction moved from this position toward the next
        // tab.
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    SlidingTabStrip(Context context) {
        super(context, null);

        // A ViewGroup skips onDraw by default, so without this neither the indicator nor the
        // border would be painted.
        setWillNotDraw(false);

        // 密度
        final float density = getResources().getDisplayMetrics().density;

        // 颜色
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;
        // Alpha 38 of 255 gives a faint version of the theme foreground, used for the border
        // paint.
        selectedIndicatorColor = Color.argb(38, Color.red(themeForegroundColor),
                Color.green(themeForegroundColor), Color.blue(themeForegroundColor));

        // 滑块颜色
        defaultTabColorizer = new DefaultTabColorizer();
        defaultTabColorizer.setIndicatorColors(new int[] {});

        // 底部线条
        bottomBorderThickness = (int) (0.0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(selectedIndicatorColor);

        // 滑块
        selectedIndicatorThickness = (int) (4);
        selectedIndicatorPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 高度
        final int height = getHeight();
        // 子view数量
        final int tabCount = getChildCount();
        // 滑块颜色
        final TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer
                : defaultTabColorizer;

        // With no children only the border is drawn; otherwise selectedPosition must be a valid
        // child index.
        if (tabCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // 滑块偏移
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                // Reached only mid-scroll when a next tab exists; edges move linearly, so offset
                // 0.25 with the current tab at 0..100 and the next at 100..200 gives left 25 and
                // right 125.
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // 渐变色
                    color = blendColors(nextColor, color, positionOffset);
                }

                // 偏移量计算滑块左右位置
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset)
                        * right);
            }

            // 滑块最宽 40px, 居中显示
            if (right - left > 40) {
                // Spans wider than 40 px shrink to 40 around their midpoint: 25..125 has centre 75
                // and becomes 55..95.
                int center = (left + right) / 2;
                left = center - 20;
                right = center + 20;
            }
            // 画滑块
            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // 画底部线条
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height,
                bottomBorderPaint);
    }

    /**
     * ratio weights color1, so onDraw passing the next colour first gives the current colour at
     * offset 0 and approaches the next as offset nears 1; alpha is dropped, so the result is
     * opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
