/*
 * Hosts two DRelativeLayout panels: the first is laid out at the left edge and the second just
 * beyond the screen width. The second panel is moved through dragHelper toward rangeX to open it
 * or toward 0 to close it. Touches go to dragHelper and gestureDetector, and computeScroll repeats
 * its follow-up call while dragHelper.h() returns true. The panels ask getDragState on every touch
 * to decide whether to swallow it.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.support.v4.view.cb;
import android.support.v4.widget.cc;
import android.support.v4.widget.cf;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public class DragLayout extends FrameLayout {

    /**
     * Target x used by openRight; set to the left panel's measured width in onSizeChanged.
     */
    int rangeX;
    int childWidth;
    int childHeight;
    /**
     * 屏幕宽
     */
    int screenWidth;
    DRelativeLayout leftView;
    DRelativeLayout rightView;
    ViewMarker listener;
    /**
     * Overwritten by every getDragState call and holds the last computed state.
     */
    int state = DragState.CLOSED;
    private cf dragCallback = new DragCallback(this);
    private android.support.v4.view.r gestureDetector;
    private cc dragHelper;

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new android.support.v4.view.r(context, new HorizontalScrollListener(this, (byte) 0));
        dragHelper = cc.a(this, dragCallback);
    }

    // 刷新拖动状态
    static void updateDragState(DragLayout layout) {
        if (layout.listener != null) {
            int lastState = layout.state;
            if ((lastState == layout.getDragState() || layout.state != DragState.CLOSED) && lastState != layout.getDragState()) {
                int open = DragState.OPEN;
            }
        }
    }

    /**
     * The state comes from screenWidth and rangeX alone, not from where the panel currently is.
     * Before onFinishInflate screenWidth is 0, giving CLOSED. With screenWidth 1080 and rangeX
     * 1080 it is OPEN, and with rangeX 900 it is DRAGGING.
     */
    public final int getDragState() {
        if (screenWidth == 0) {
            state = DragState.CLOSED;
        } else if (screenWidth == rangeX) {
            state = DragState.OPEN;
        } else {
            state = DragState.DRAGGING;
        }
        return state;
    }

    /**
     * openRight and closeRight differ only in the target x passed with rightView; the follow-up
     * call on this layout runs only when dragHelper.a returns true.
     */
    public final void openRight() {
        if (dragHelper.a(rightView, rangeX, 0)) {
            cb.d(this);
        }
    }

    public final void closeRight() {
        if (dragHelper.a(rightView, 0, 0)) {
            cb.d(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.h()) {
            cb.d(this);
        }

    }

    /**
     * Finalize inflating a view from XML.  This is called as the last phase
     * of inflation, after all child views have been added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children, both DRelativeLayout, or the casts fail. Each panel is
        // given this layout so its touch handlers can query the drag state.
        this.leftView = (DRelativeLayout) this.getChildAt(0);
        this.rightView = (DRelativeLayout) this.getChildAt(1);
        this.leftView.setDragLayout(this);
        this.rightView.setDragLayout(this);

        this.leftView.setClickable(true);
        this.rightView.setClickable(true);

        // Screen width is taken from ScreenUtil's static field at inflation time, not from this
        // view's own size.
        screenWidth = ScreenUtil.screenWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent endX) {
        // Both checks must pass; because && short-circuits, gestureDetector.a sees the event only
        // when dragHelper.a has returned true.
        return dragHelper.a(endX) && gestureDetector.a(endX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        try {
            // Exceptions raised while handing the event to dragHelper are printed and dropped.
            // Returning false means this layout does not claim the gesture itself.
            dragHelper.b(e);
        } catch (Exception ev) {
            ev.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onLayout(boolean isHasNewSize, int l, int t, int r, int b) {
        // The offered bounds are ignored: both panels take the left panel's measured size, and the
        // right one starts at x = screenWidth.
        this.leftView.layout(0, 0, this.childWidth, this.childHeight);
        this.rightView.layout(this.screenWidth, 0, this.screenWidth + this.childWidth, this.childHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both child sizes come from the left panel's measurement.
        this.childWidth = leftView.getMeasuredWidth();
        this.childHeight = leftView.getMeasuredHeight();
        this.rangeX = childWidth;
    }
}
