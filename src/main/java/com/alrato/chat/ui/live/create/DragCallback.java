/*
 * Drag rules for the one view that DragLayout holds as draggedView. A child is accepted only if it
 * is that view and it is visible. Its top is clamped between the layout's top padding and the
 * bottom edge, and its left is fixed at the right edge. Each move sets the layout's dragged flag
 * and copies the new left and top into dragPosition, and a release copies the view's current x and
 * y, truncated to int.
 */
package com.alrato.chat.ui.live.create;

import android.support.v4.widget.cf;
import android.view.View;

public final class DragCallback extends cf {
  final DragLayout layout;

  public DragCallback(DragLayout layout) {
    this.layout = layout;
  }

  @Override public final int a(View child) {
    return this.layout.getMeasuredHeight() - child.getMeasuredHeight();
  }

  // Keeps the dragged view vertically inside the layout
  @Override
  public final int a(View child, int top, int dy) {
    final int topBound = this.layout.getPaddingTop();
    final int bottomBound = this.layout.getHeight() - child.getHeight();
    // Example: with a layout 800 high, top padding 20 and a child 100 high, a proposed top of -5
    // becomes 20 and a top of 750 becomes 700.
    return Math.min(Math.max(top, topBound), bottomBound);
  }

  @Override public final void a(View view, float xvel, float yvel) {
    this.layout.dragPosition.set((int) view.getX(), (int) view.getY());
  }

  @Override public final void a(View changedView, int left, int top, int dx, int dy) {
    super.a(changedView, left, top, dx, dy);
    this.layout.dragged = true;
    // Stores the new left and top.
    this.layout.dragPosition.set(left, top);
  }

  @Override public final boolean a(View child, int pointerId) {
    return this.layout.draggedView != null
        && this.layout.draggedView.getVisibility() == View.VISIBLE
        && child == this.layout.draggedView;
  }

  // Pins the dragged view to the right edge
  @Override public final int b(View child, int left, int dx) {
    return this.layout.getWidth() - child.getWidth();
  }
}
