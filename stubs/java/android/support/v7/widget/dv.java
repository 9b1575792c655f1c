package android.support.v7.widget;

import android.view.View;

/**
 * Stands in for the support library's RecyclerView.LayoutManager under its obfuscated name dv
 * (LinearLayoutManager and StaggeredGridLayoutManager extend it). Items go down the list, so it
 * scrolls vertically only. Obfuscated members: static e(View) getPosition, i/j/k/l(View)
 * getDecoratedLeft/Top/Right/Bottom; A() getItemCount, f(int) getChildAt, g()
 * canScrollHorizontally, h() canScrollVertically, r() getChildCount, u() getWidth,
 * v() getHeight, w/x/y/z() getPaddingLeft/Top/Right/Bottom.
 */
public abstract class dv extends RecyclerView.LayoutManager {

    dv(int spanCount) {
        super(spanCount);
    }

    public static int e(View view) {
        return RecyclerView.positionOf(view);
    }

    public static int i(View view) {
        return view.getLeft();
    }

    public static int j(View view) {
        return view.getTop();
    }

    public static int k(View view) {
        return view.getRight();
    }

    public static int l(View view) {
        return view.getBottom();
    }

    public int A() {
        return itemCount();
    }

    public View f(int index) {
        return childAt(index);
    }

    public boolean g() {
        return false;
    }

    public boolean h() {
        return true;
    }

    public int r() {
        return childCount();
    }

    public int u() {
        return recyclerView == null ? 0 : recyclerView.getWidth();
    }

    public int v() {
        return recyclerView == null ? 0 : recyclerView.getHeight();
    }

    public int w() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    public int x() {
        return recyclerView == null ? 0 : recyclerView.getPaddingTop();
    }

    public int y() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }

    public int z() {
        return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
    }
}
