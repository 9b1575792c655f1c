/*
 * Imitates LinearSmoothScroller: works out how far to scroll so a target item shows, then hands
 * that distance to the RecyclerView.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Stands in for the support library's LinearSmoothScroller (obfuscated cp): scrolls a
 * RecyclerView until the target item shows, at a speed of 25 ms per inch, easing out at the end.
 * Members: c(int) setTargetPosition, h() getTargetPosition, d() getLayoutManager, b()/c()
 * horizontal/vertical snap preference, a(int) calculateTimeForScrolling, a(int x5)
 * calculateDtToFit, a(View, int) calculateDyToMakeVisible, b(View, int)
 * calculateDxToMakeVisible, a(int, int, en, el) onSeekTargetStep, a(View, el) onTargetFound,
 * b(int) computeScrollVectorForPosition.
 */
public class cp {
    static final int SNAP_TO_START = -1;
    static final int SNAP_TO_END = 1;
    static final int SNAP_TO_ANY = 0;

    private final float millisPerPixel;
    private int targetPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private int waits;

    public cp(Context context) {
        millisPerPixel = 25f / context.getResources().getDisplayMetrics().densityDpi;
    }

    public void c(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public int h() {
        return targetPosition;
    }

    public dv d() {
        return (dv) layoutManager;
    }

    private int snapPreference(float direction) {
        return direction == 0 ? SNAP_TO_ANY : direction > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    protected int b() {
        PointF vector = b(targetPosition);
        return vector == null ? SNAP_TO_ANY : snapPreference(vector.x);
    }

    protected int c() {
        PointF vector = b(targetPosition);
        return vector == null ? SNAP_TO_ANY : snapPreference(vector.y);
    }

    protected int a(int dx) {
        return (int) Math.ceil(Math.abs(dx) * millisPerPixel);
    }

    public int a(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - viewStart;
            case SNAP_TO_END:
                return boxEnd - viewEnd;
            default:
                int toStart = boxStart - viewStart;
                if (toStart > 0) {
                    return toStart;
                }
                int toEnd = boxEnd - viewEnd;
                return toEnd < 0 ? toEnd : 0;
        }
    }

    public int a(View view, int snapPreference) {
        dv manager = d();
        if (manager == null || !manager.h()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = RecyclerView.margins(view);
        int top = dv.j(view) - params.topMargin;
        int bottom = dv.l(view) + params.bottomMargin;
        return a(top, bottom, manager.x(), manager.v() - manager.z(), snapPreference);
    }

    public int b(View view, int snapPreference) {
        dv manager = d();
        if (manager == null || !manager.g()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = RecyclerView.margins(view);
        int left = dv.i(view) - params.leftMargin;
        int right = dv.k(view) + params.rightMargin;
        return a(left, right, manager.w(), manager.u() - manager.y(), snapPreference);
    }

    /** The target is not laid out: head towards it, or jump there when the way is unknown. */
    protected void a(int dx, int dy, en state, el action) {
        // dx, dy and state go unused here, unlike the support library, which takes dx and dy off
        // the distance still left and only sets a new step once that is used up.
        PointF vector = b(targetPosition);
        if (vector == null || (vector.x == 0 && vector.y == 0)) {
            action.jumpTo = targetPosition;
            return;
        }
        double length = Math.hypot(vector.x, vector.y);
        int distance = 10000;
        action.a((int) (distance * vector.x / length * 1.2f), (int) (distance * vector.y / length * 1.2f),
                (int) (a(distance) * 1.2f), new LinearInterpolator());
    }

    protected void a(View targetView, el action) {
        int dx = b(targetView, b());
        int dy = a(targetView, c());
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        int time = (int) Math.ceil(a(distance) / .3356);
        if (time > 0) {
            // The support library eases with a plain DecelerateInterpolator of factor 1; this stub
            // uses 1.5.
            action.a(-dx, -dy, time, new DecelerateInterpolator(1.5f));
        }
    }

    public PointF b(int targetPosition) {
        return layoutManager == null ? null : layoutManager.vectorTo(targetPosition);
    }

    /** Starts on the RecyclerView once it is laid out. */
    void start(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        run();
    }

    private void run() {
        if (recyclerView.layout != layoutManager) {
            return;
        }
        if (recyclerView.isLayoutRequested() || !recyclerView.laidOut) {
            if (recyclerView.isAttachedToWindow() && waits++ < 10) {
                recyclerView.post(this::run);
            } else {
                recyclerView.scrollToPosition(targetPosition);
            }
            return;
        }
        // Acts once and applies only the vertical part of the action, unlike the support library,
        // which calls these hooks on each animation frame until it stops.
        el action = new el();
        View target = layoutManager.viewAt(targetPosition);
        if (target != null) {
            a(target, action);
        } else {
            a(0, 0, new en(), action);
        }
        if (action.jumpTo != RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(action.jumpTo);
        } else {
            recyclerView.smoothScrollBy(action.dy, action.duration, action.interpolator);
        }
    }
}
