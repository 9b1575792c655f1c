/*
 * Captures a child, moves it and settles it with an OverScroller, driven by a single pointer.
 * Unlike the library ViewDragHelper, it reads only the first pointer's coordinates and ignores
 * secondary pointer downs and ups. It has no edge tracking, and it never tells the callback of
 * captures or drag state changes.
 */
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Stands in for the support library's ViewDragHelper: captures the child under a drag (as its
 * callback cf allows), moves it within the callback's clamps, reports moves and the release
 * velocity, and settles a child to a position. Obfuscated members: a(MotionEvent)
 * shouldInterceptTouchEvent, b(MotionEvent) processTouchEvent, f() cancel, a(View, int, int)
 * smoothSlideViewTo, h() continueSettling.
 */
public class ViewDragHelper {
    static final int STATE_IDLE = 0;
    static final int STATE_DRAGGING = 1;
    static final int STATE_SETTLING = 2;

    private final ViewGroup parent;
    private final cf callback;
    private final int touchSlop;
    private final float maxVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private View captured;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    ViewDragHelper(ViewGroup parent, float sensitivity, cf callback) {
        this.parent = parent;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
        this.touchSlop = (int) (configuration.getScaledTouchSlop() / sensitivity);
        this.maxVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scroller = new OverScroller(parent.getContext());
    }

    public static ViewDragHelper create(ViewGroup parent, float sensitivity, cf callback) {
        return new ViewDragHelper(parent, sensitivity, callback);
    }

    /** shouldInterceptTouchEvent */
    public boolean a(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                View child = findTopChildUnder((int) downX, (int) downY);
                if (state == STATE_SETTLING && child == captured) {
                    tryCapture(child, ev.getPointerId(0));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_DRAGGING) {
                    captureOnSlop(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                f();
                break;
        }
        return state == STATE_DRAGGING;
    }

    /** processTouchEvent */
    public void b(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                tryCapture(findTopChildUnder((int) downX, (int) downY), ev.getPointerId(0));
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_DRAGGING) {
                    int dx = (int) (ev.getX() - lastX);
                    int dy = (int) (ev.getY() - lastY);
                    dragTo(captured.getLeft() + dx, captured.getTop() + dy, dx, dy);
                    lastX += dx;
                    lastY += dy;
                } else {
                    captureOnSlop(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_DRAGGING) {
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    release(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                }
                f();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    release(0, 0);
                }
                f();
                break;
        }
    }

    /** cancel: forgets the gesture in progress */
    public void f() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** smoothSlideViewTo: true while the child still has to move (drive it with h()) */
    public boolean a(View child, int finalLeft, int finalTop) {
        captured = child;
        int dx = finalLeft - child.getLeft();
        int dy = finalTop - child.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            state = STATE_IDLE;
            return false;
        }
        // The settle here always lasts 256 ms; the library derives its duration from the distance
        // and velocity, up to 600 ms.
        scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, 256);
        state = STATE_SETTLING;
        return true;
    }

    /** continueSettling: moves the settling child one step; true while it is still settling */
    public boolean h() {
        if (state != STATE_SETTLING) {
            return false;
        }
        boolean keepGoing = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        int dx = x - captured.getLeft();
        int dy = y - captured.getTop();
        if (dx != 0) {
            captured.offsetLeftAndRight(dx);
        }
        if (dy != 0) {
            captured.offsetTopAndBottom(dy);
        }
        if (dx != 0 || dy != 0) {
            callback.a(captured, x, y, dx, dy);
        }
        if (keepGoing && x == scroller.getFinalX() && y == scroller.getFinalY()) {
            scroller.abortAnimation();
            keepGoing = false;
        }
        if (!keepGoing) {
            state = STATE_IDLE;
        }
        return state == STATE_SETTLING;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            f();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = lastY = ev.getY();
    }

    private void captureOnSlop(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        View child = findTopChildUnder((int) downX, (int) downY);
        if (child != null && pastSlop(child, dx, dy) && tryCapture(child, ev.getPointerId(0))) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
    }

    private boolean pastSlop(View child, float dx, float dy) {
        boolean horizontal = callback.b(child) > 0;
        boolean vertical = callback.a(child) > 0;
        if (horizontal && vertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        } else if (horizontal) {
            return Math.abs(dx) > touchSlop;
        } else if (vertical) {
            return Math.abs(dy) > touchSlop;
        }
        return false;
    }

    private boolean tryCapture(View child, int pointerId) {
        if (child == null) {
            return false;
        }
        if (child == captured && state == STATE_DRAGGING) {
            return true;
        }
        if (callback.a(child, pointerId)) {
            captured = child;
            scroller.abortAnimation();
            state = STATE_DRAGGING;
            return true;
        }
        return false;
    }

    private void dragTo(int left, int top, int dx, int dy) {
        int oldLeft = captured.getLeft();
        int oldTop = captured.getTop();
        int clampedX = left;
        int clampedY = top;
        if (dx != 0) {
            clampedX = callback.b(captured, left, dx);
            captured.offsetLeftAndRight(clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = callback.a(captured, top, dy);
            captured.offsetTopAndBottom(clampedY - oldTop);
        }
        if (dx != 0 || dy != 0) {
            callback.a(captured, clampedX, clampedY, clampedX - oldLeft, clampedY - oldTop);
        }
    }

    private void release(float xvel, float yvel) {
        callback.a(captured, xvel, yvel);
        if (state == STATE_DRAGGING) {
            state = STATE_IDLE;
        }
    }

    private View findTopChildUnder(int x, int y) {
        // Children are searched in plain child order from the last one; the library asks its
        // callback for an ordered child index instead.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
