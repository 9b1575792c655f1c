package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stands in for the support library's DrawerLayout: a FrameLayout whose drawer is the child laid
 * out with a left/right (start/end) layout_gravity. The drawer is hidden until opened; opening
 * shows it over the content, and a tap outside it or closing hides it again. Listeners (w) hear
 * of the slide and of opening and closing. Obfuscated members: a(w) addDrawerListener,
 * b(w) removeDrawerListener, a() open the drawer, b() closeDrawers.
 */
public class DrawerLayout extends FrameLayout {
    private final ArrayList<w> listeners = new ArrayList<>();
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(w listener) {
        listeners.add(listener);
    }

    public void b(w listener) {
        listeners.remove(listener);
    }

    /** openDrawer */
    public void a() {
        if (open) {
            return;
        }
        open = true;
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
        for (w listener : new ArrayList<>(listeners)) {
            listener.a(1f);
            listener.a();
        }
    }

    /** closeDrawers */
    public void b() {
        if (!open) {
            return;
        }
        open = false;
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
        for (w listener : new ArrayList<>(listeners)) {
            listener.a(0f);
            listener.b();
        }
    }

    /** Lays the drawer and the content out again and redraws them. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    private boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY
                && (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT);
    }

    private View findDrawer() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (isDrawer(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child) && !open) {
            child.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = findDrawer();
        if (open && drawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (x < drawer.getLeft() || x >= drawer.getRight() || y < drawer.getTop() || y >= drawer.getBottom()) {
                b();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
