package android.support.v4.widget;

import android.view.View;

/**
 * Stands in for the support library's ViewDragHelper.Callback (obfuscated cf). Members:
 * a(View, int) tryCaptureView, a(View) getViewVerticalDragRange, b(View)
 * getViewHorizontalDragRange, a(View, int, int) clampViewPositionVertical, b(View, int, int)
 * clampViewPositionHorizontal, a(View, int, int, int, int) onViewPositionChanged,
 * a(View, float, float) onViewReleased.
 */
public abstract class cf {

    public abstract boolean a(View child, int pointerId);

    public int a(View child) {
        return 0;
    }

    public int b(View child) {
        return 0;
    }

    public int a(View child, int top, int dy) {
        return 0;
    }

    public int b(View child, int left, int dx) {
        return 0;
    }

    public void a(View changedView, int left, int top, int dx, int dy) {
    }

    public void a(View releasedChild, float xvel, float yvel) {
    }
}
