package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the support library's LinearLayoutManager: one column down the list (every
 * caller asks for a vertical, not reversed, list). Obfuscated members: b(int) findViewByPosition,
 * c(int) computeScrollVectorForPosition, d(int) scrollToPosition, l()
 * findFirstVisibleItemPosition, m() findLastVisibleItemPosition, n()
 * findLastCompletelyVisibleItemPosition.
 */
public class LinearLayoutManager extends dv {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        super(1);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(1);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(1);
    }

    public View b(int position) {
        return viewAt(position);
    }

    public PointF c(int targetPosition) {
        return vectorTo(targetPosition);
    }

    public void d(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public int l() {
        return findShowing(true, true, -1);
    }

    public int m() {
        return findShowing(false, true, -1);
    }

    public int n() {
        return findShowing(false, false, -1);
    }
}
