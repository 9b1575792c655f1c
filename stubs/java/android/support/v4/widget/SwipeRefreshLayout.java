/*
 * Wraps a scrolling child in a frame with a platform ProgressBar spinner that simply appears once
 * a downward pull passes the touch slop, and hides or shows at once on setRefreshing; the library
 * SwipeRefreshLayout instead drags a circular spinner along with the finger and animates it in and
 * out.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stands in for the support library's SwipeRefreshLayout: a FrameLayout around a scrolling
 * child. Pulling down past the trigger distance while the child is at its top shows the spinner
 * and calls the refresh listener; setRefreshing shows or hides the spinner. Obfuscated members:
 * a(boolean) setRefreshing, a(int, int) setProgressViewOffset (also setOffsets),
 * a(int[]) setColorSchemeResources, a(bs) / a(OnRefreshListener) setOnRefreshListener.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar spinner;
    private final int touchSlop;
    private final int triggerDistance;
    private Runnable refreshAction;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * density);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        int size = (int) (40 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = (int) (24 * density);
        addView(spinner, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshAction = listener == null ? null : listener::onRefresh;
    }

    public void a(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void a(bs listener) {
        refreshAction = listener == null ? null : listener::a;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            spinner.bringToFront();
        }
    }

    public void a(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /** setProgressViewOffset: the spinner rests at the end offset from the top. */
    public void a(int start, int end) {
        LayoutParams params = (LayoutParams) spinner.getLayoutParams();
        params.topMargin = Math.max(start, end - params.height);
        spinner.setLayoutParams(params);
    }

    public void setOffsets(int start, int end) {
        a(start, end);
    }

    /** setColorSchemeResources: the spinner takes the first colour. */
    public void a(int[] colorResIds) {
        // Only the first colour is used here; the library spinner cycles through every colour it
        // is given.
        if (colorResIds.length > 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0], null)));
        }
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            pulling = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    pulling = true;
                    spinner.setVisibility(VISIBLE);
                    spinner.bringToFront();
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean triggered = pulling && ev.getY() - downY > triggerDistance;
                pulling = false;
                setRefreshing(triggered);
                if (triggered && refreshAction != null) {
                    refreshAction.run();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setRefreshing(false);
                return true;
        }
        return true;
    }
}
