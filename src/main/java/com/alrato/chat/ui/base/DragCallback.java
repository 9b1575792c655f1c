/*
 * Drag callbacks for DragLayout that keep the right view's horizontal offset in screenWidth,
 * clamped to 0..rangeX, lay out the views from it, and call updateDragState after each move. On
 * release, velocity or the offset decides between openRight and closeRight.
 */
package com.alrato.chat.ui.base;

import android.support.v4.widget.cf;
import android.view.View;

final class DragCallback
  extends cf
{
  final DragLayout dragLayout;

  DragCallback(DragLayout layout)
  {
    this.dragLayout = layout;
  }

  public final void a(View view, float xVelocity, float yVelocity)
  {
    super.a(view, xVelocity, yVelocity);
    // Positive x velocity always opens and negative always closes; zero velocity leaves the
    // decision to position.
    if (xVelocity > 0.0F) {
      this.dragLayout.openRight();
    } else {
      // without a fling, open once dragged far enough
      if (!(xVelocity < 0.0F)) {
        // With rangeX 1000 and zero velocity, the right view opens past 300 and the left view past
        // 700; otherwise closeRight runs.
        if ((view == this.dragLayout.rightView) && (this.dragLayout.screenWidth > 0.3D * this.dragLayout.rangeX)) {
          this.dragLayout.openRight();
          return;
        }
        if ((view == this.dragLayout.leftView) && (this.dragLayout.screenWidth > 0.7D * this.dragLayout.rangeX)) {
          this.dragLayout.openRight();
          return;
        }
      }
      this.dragLayout.closeRight();
    }
  }

  public final void a(View view, int left, int top, int dx, int dy)
  {
    // The right view reports its absolute left edge; for other views left is added to the stored
    // offset.
    if (view == this.dragLayout.rightView) {
      this.dragLayout.screenWidth = left;
    } else {
      this.dragLayout.screenWidth = this.dragLayout.screenWidth + left;
    }
    if (this.dragLayout.screenWidth < 0) {
      this.dragLayout.screenWidth = 0;
    } else if (this.dragLayout.screenWidth > this.dragLayout.rangeX) {
      this.dragLayout.screenWidth = this.dragLayout.rangeX;
    }
    // Dragging the left view keeps it at the origin and moves the right view to the clamped offset
    // instead.
    if (view == this.dragLayout.leftView)
    {
      this.dragLayout.leftView.layout(0, 0, this.dragLayout.childWidth, this.dragLayout.childHeight);
      this.dragLayout.rightView.layout(this.dragLayout.screenWidth, 0, this.dragLayout.screenWidth + this.dragLayout.childWidth, this.dragLayout.childHeight);
    }
    DragLayout.updateDragState(this.dragLayout);
  }

  public final boolean a(View view, int pointerId)
  {
    return true;
  }

  public final int b(View view)
  {
    return this.dragLayout.childWidth;
  }

  public final int b(View view, int left, int dx)
  {
    // With screenWidth 950, dx 80 and rangeX 1000 the sum 1030 exceeds the range, so rangeX is
    // returned; in range, left passes through.
    if (this.dragLayout.screenWidth + dx < 0) {
      left = 0;
    } else if (this.dragLayout.screenWidth + dx > this.dragLayout.rangeX) {
      left = this.dragLayout.rangeX;
    }
    return left;
  }
}
