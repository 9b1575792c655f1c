/*
 * Panel layout used as a child of DragLayout. While the drag layout reports any state other than
 * CLOSED, it intercepts and consumes every touch meant for its own children, and a finger lift
 * then closes the right panel.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DRelativeLayout extends RelativeLayout {

    private DragLayout dragLayout;

    public DRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any touch reaches this view, since both touch handlers read dragLayout
     * without a null check; DragLayout calls it in onFinishInflate.
     */
    public final void setDragLayout(DragLayout dl) {
        dragLayout = dl;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLayout.getDragState() != DragState.CLOSED) {
            // Returning true routes the rest of the gesture to this view's onTouchEvent instead of
            // its children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragLayout.getDragState() != DragState.CLOSED) {
            // Lifting the finger closes the right panel.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.closeRight();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

}
