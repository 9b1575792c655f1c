/*
 * Keeps a SwipeLayout's children within its drag rules, with all state except closeOnRelease held
 * in the SwipeLayout. The capture check accepts only the surface or a drag view and records
 * whether the layout was OPEN at that moment. The two position-clamping overrides bound each
 * proposed top and left by dragEdge, showMode, padding and dragDistance. The position-changed
 * override keeps the surface and bottom view in step before updating bounds. On release, the
 * recorded OPEN flag and the velocities go to processRelease, so the capture check must run first
 * for that flag to describe the current drag.
 */
package com.alrato.chat.ui.base.swipe;

import android.graphics.Rect;
import android.support.v4.widget.cf;
import android.view.View;

final class DragCallback extends cf {

    final SwipeLayout swipeLayout;
    /**
     * Read on release and handed to processRelease; it is reset each time the capture check
     * accepts a child, to whether the layout was OPEN then, and stays true until the first such
     * check.
     */
    boolean closeOnRelease = true;

    DragCallback(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean a(View child, int pointerId) {
        // Only the surface view or one of the layout's drag views is accepted; any other child
        // returns false and leaves closeOnRelease unchanged.
        boolean ret = (child == swipeLayout.getSurfaceView() || swipeLayout.getDragViews().contains(child));
        if (ret) {
            closeOnRelease = (swipeLayout.getStatus() == SwipeStatus.OPEN);
        }
        return ret;
    }

    @Override
    public final int a(View child) {
        // Returns dragDistance for every child, as does b(View) below.
        return swipeLayout.dragDistance;
    }

    @Override
    public final int b(View child) {
        return swipeLayout.dragDistance;
    }

    @Override
    public final int a(View child, int top, int dy) {
        int finTop = 0;
        if (child == swipeLayout.getSurfaceView()) {
            // Surface: the Top edge keeps top within [paddingTop, paddingTop + dragDistance], so
            // paddingTop 0 and dragDistance 200 turn 250 into 200 and -10 into 0; Bottom mirrors
            // this to [paddingTop - dragDistance, paddingTop]; Left and Right pin it at
            // paddingTop.
            switch (swipeLayout.dragEdge) {
                case Top:
                    finTop = top;
                    if (top < swipeLayout.getPaddingTop()) {
                        finTop = swipeLayout.getPaddingTop();
                    } else if (top > swipeLayout.getPaddingTop() + swipeLayout.dragDistance) {
                        finTop = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                    }
                    break;
                case Bottom:
                    if (top < swipeLayout.getPaddingTop() - swipeLayout.dragDistance) {
                        finTop = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                    } else if (top > swipeLayout.getPaddingTop()) {
                        finTop = swipeLayout.getPaddingTop();
                    } else
                        finTop = top;
                    break;
                case Left:
                case Right:
                    finTop = swipeLayout.getPaddingTop();
                    break;
            }
        } else {
            View surfaceView = swipeLayout.getSurfaceView();
            // Without a surface view, surfaceTop counts as 0 for the layer-mode bounds below.
            int surfaceTop = surfaceView == null ? 0 : surfaceView.getTop();
            switch (swipeLayout.dragEdge) {
                case Top:
                    // Pull-out only caps the top at paddingTop and sets no lower bound.
                    if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT) {
                        finTop = top;
                        if (top > swipeLayout.getPaddingTop()) {
                            finTop = swipeLayout.getPaddingTop();
                        }
                    } else {
                        // Layer mode tests where the surface would be after dy, not the child's
                        // own top; past a bound it returns that bound, otherwise the child's top
                        // unchanged.
                        if (surfaceTop + dy < swipeLayout.getPaddingTop()) {
                            finTop = swipeLayout.getPaddingTop();
                        } else if (surfaceTop + dy > swipeLayout.getPaddingTop() + swipeLayout.dragDistance) {
                            finTop = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                        } else
                            finTop = top;
                    }
                    break;
                case Bottom:
                    if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT) {
                        // Pull-out floors the top at measuredHeight - dragDistance, e.g. 300 and
                        // 100 give 200; there is no upper cap.
                        if (top < swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance)
                            finTop = swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance;
                        else finTop = top;
                    } else {
                        // Same test as the Top case but mirrored and with inclusive bounds:
                        // reaching either limit returns the limit itself.
                        if (surfaceTop + dy >= swipeLayout.getPaddingTop()) {
                            finTop = swipeLayout.getPaddingTop();
                        } else if (surfaceTop + dy <= swipeLayout.getPaddingTop() - swipeLayout.dragDistance) {
                            finTop = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                        } else
                            finTop = top;
                    }
                    break;
                case Left:
                case Right:
                    // Left and Right edges never move children vertically.
                    finTop = swipeLayout.getPaddingTop();
                    break;
            }
        }
        return finTop;
    }

    @Override
    public final int b(View child, int left, int dx) {
        // Starting from left lets any child other than the surface and bottom view move freely.
        int finLeft = left;
        if (child == swipeLayout.getSurfaceView()) {
            // Surface: Left keeps left within [paddingLeft, paddingLeft + dragDistance] and Right
            // within [paddingLeft - dragDistance, paddingLeft], while Top and Bottom pin it at
            // paddingLeft; with paddingLeft 0 and dragDistance 150, the Right edge turns -200 into
            // -150.
            switch (swipeLayout.dragEdge) {
                case Top:
                case Bottom:
                    finLeft = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    finLeft = left;
                    if (left < swipeLayout.getPaddingLeft())
                        finLeft = swipeLayout.getPaddingLeft();
                    else if (left > swipeLayout.getPaddingLeft() + swipeLayout.dragDistance)
                        finLeft = swipeLayout.getPaddingLeft() + swipeLayout.dragDistance;
                    break;
                case Right:
                    finLeft = left;
                    if (left > swipeLayout.getPaddingLeft())
                        finLeft = swipeLayout.getPaddingLeft();
                    else if (left < swipeLayout.getPaddingLeft() - swipeLayout.dragDistance)
                        finLeft = swipeLayout.getPaddingLeft() - swipeLayout.dragDistance;
                    break;
            }
        } else if (swipeLayout.getBottomView() == child) {
            switch (swipeLayout.dragEdge) {
                case Top:
                case Bottom:
                    finLeft = swipeLayout.getPaddingLeft();
                    break;
                case Left:
                    finLeft = left;
                    // For the bottom view only pull-out mode limits movement; in layer mode its
                    // left passes through.
                    if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT
                            && left > swipeLayout.getPaddingLeft())
                        finLeft = swipeLayout.getPaddingLeft();
                    break;
                case Right:
                    finLeft = left;
                    // Keeps the bottom view's left at or beyond measuredWidth - dragDistance, e.g.
                    // width 400 and distance 150 floor it at 250.
                    if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT
                            && left < swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance)
                        finLeft = swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance;
                    break;
            }
        }
        return finLeft;
    }

    @Override
    public final void a(View releasedChild, float xvel, float yvel) {
        super.a(releasedChild, xvel, yvel);
        // closeOnRelease is the OPEN state recorded when this drag's child was accepted, not the
        // current status.
        swipeLayout.processRelease(xvel, yvel, closeOnRelease);
        for (Object listener : swipeLayout.swipeListeners) {
        }
        swipeLayout.invalidate();
    }

    @Override
    public final void a(View changedView, int left, int top, int dx, int dy) {
        View surfaceView = swipeLayout.getSurfaceView();
        // Nothing is moved or reported without a surface view.
        if (surfaceView == null)
            return;
        View bottomView = swipeLayout.getBottomView();
        // Surface edges are read before anything below moves it, and these are the values passed
        // to updateBounds.
        int sLeft = surfaceView.getLeft(), sTop = surfaceView.getTop(),
            sRight = surfaceView.getRight(), sBottom = surfaceView.getBottom();
        if (changedView == surfaceView) {
            // In pull-out mode the bottom view is shifted by the same delta on the drag axis, so
            // both move as one.
            if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT && bottomView != null) {
                if (swipeLayout.dragEdge == SwipeDirection.Left
                        || swipeLayout.dragEdge == SwipeDirection.Right) {
                    bottomView.offsetLeftAndRight(dx);
                } else {
                    bottomView.offsetTopAndBottom(dy);
                }
            }
        } else if (swipeLayout.getDragViews().contains(changedView)) {
            // A drag view moving in pull-out mode carries the surface by both dx and dy.
            if (swipeLayout.showMode == SwipeMode.SHOW_MODE_PULL_OUT) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {
                // Layer mode puts the bottom view back at its laid-down rect, then lays out the
                // surface again from its current position plus the deltas.
                Rect rect = swipeLayout.computeBottomLayDown(swipeLayout.dragEdge);
                if (bottomView != null) {
                    bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                int newLeft = surfaceView.getLeft() + dx, newTop = surfaceView.getTop() + dy;

                // keep the surface from moving past its closed position
                if (swipeLayout.dragEdge == SwipeDirection.Left
                        && newLeft < swipeLayout.getPaddingLeft())
                    newLeft = swipeLayout.getPaddingLeft();
                else if (swipeLayout.dragEdge == SwipeDirection.Right
                        && newLeft > swipeLayout.getPaddingLeft())
                    newLeft = swipeLayout.getPaddingLeft();
                else if (swipeLayout.dragEdge == SwipeDirection.Top
                        && newTop < swipeLayout.getPaddingTop())
                    newTop = swipeLayout.getPaddingTop();
                else if (swipeLayout.dragEdge == SwipeDirection.Bottom
                        && newTop > swipeLayout.getPaddingTop())
                    newTop = swipeLayout.getPaddingTop();
                // The surface is given the layout's full measured size, not its own.
                surfaceView.layout(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop
                        + swipeLayout.getMeasuredHeight());
            }
        }
        // Runs whichever child changed: bounds update with the edges read above, onSwipeOffset
        // gets the raw dx and dy, then a redraw is requested.
        swipeLayout.updateBounds(sLeft, sTop, sRight, sBottom);
        swipeLayout.onSwipeOffset(dx, dy);
        swipeLayout.invalidate();
    }
}
