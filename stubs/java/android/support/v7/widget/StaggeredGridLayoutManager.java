package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stands in for the support library's StaggeredGridLayoutManager: spanCount columns down the
 * list, each item going to the shortest column (every caller asks for VERTICAL). Obfuscated
 * members: i() findFirstVisibleItemPositions, j() findLastVisibleItemPositions (one per column,
 * -1 for a column with none showing).
 */
public class StaggeredGridLayoutManager extends dv {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount);
    }

    public int[] i() {
        int[] positions = new int[spanCount];
        for (int span = 0; span < spanCount; span++) {
            positions[span] = findShowing(true, true, span);
        }
        return positions;
    }

    public int[] j() {
        int[] positions = new int[spanCount];
        for (int span = 0; span < spanCount; span++) {
            positions[span] = findShowing(false, true, span);
        }
        return positions;
    }

    @Override
    boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    /** Layout params of an item in a staggered grid. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** The item takes the whole width, below every column. */
        boolean fullSpan;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
