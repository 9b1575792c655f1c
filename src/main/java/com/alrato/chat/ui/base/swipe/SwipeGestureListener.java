/*
 * Handles taps on a SwipeLayout: a single tap on the surface closes the layout when clickToClose
 * is set, and every double tap is reported as handled.
 */
package com.alrato.chat.ui.base.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeLayout swipeLayout;

    SwipeGestureListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (swipeLayout.clickToClose && swipeLayout.isClickOnSurface(e)) {
            swipeLayout.close();
        }
        // Returns the base listener's result, so closing the layout does not mark the tap as
        // consumed.
        return super.onSingleTapUp(e);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (swipeLayout.doubleTapListener != null) {
            View bottomView = swipeLayout.getBottomView();
            swipeLayout.getSurfaceView();
            if (bottomView != null && e.getX() > bottomView.getLeft() && e.getX() < bottomView
                    .getRight() && e.getY() > bottomView.getTop()) {
                e.getY();
                bottomView.getBottom();
            }
        }
        // Always returns true, reporting each double tap as consumed even when no
        // doubleTapListener is set.
        return true;
    }

}
