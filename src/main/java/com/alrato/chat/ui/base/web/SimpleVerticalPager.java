/*
 * Relative layout that, after laying out its children, finds the child tagged "target" and places
 * it vertically. When targetState is 0, the target is shifted up by the layout's full measured
 * height so it sits above the visible area; otherwise it stays at zero offset. onMeasure records
 * that height before layout, so it is ready when onLayout uses it.
 */
package com.alrato.chat.ui.base.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * @Description 上下翻页组件
 */
public class SimpleVerticalPager extends RelativeLayout {

    private int measuredHeight;

    private View targetView;

    private int targetState = 0; // 0 上 1下

    public SimpleVerticalPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleVerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The search runs only until a target is found. If no child carries the tag, the search
        // repeats on every layout pass. Any tagged child met in that pass is positioned, and the
        // last one is kept.
        if (targetView == null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if ("target".equals(childAt.getTag())) {
                    targetView = getChildAt(i);
                    targetState = this.targetState;
                    if (targetView != null) {
                        if (targetState == 0) {
                            // For example, with a measured height of 800 the target gets
                            // translationY -800.
                            targetView.setTranslationY(-this.measuredHeight);
                        } else {
                            targetView.setTranslationY(0);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
