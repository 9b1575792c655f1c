/*
 * Mutable state for one item moving in a DivergeView: progress, current origin, position and
 * velocity points, and a caller-supplied tag; reset lets the item be reused from its start.
 */
package com.alrato.chat.ui.story.view;

import android.graphics.PointF;

public final class DivergeItem {
   public float progress;
   public PointF velocity;
   public Object tag;
   public PointF position;
   public float originX;
   public float originY;
   final DivergeView view;
   public float initialX;
   public float initialY;

   public DivergeItem(DivergeView divergeView, float x, float y, PointF position, PointF velocity, Object tag) {
      this.view = divergeView;
      this.progress = 0.0F;
      this.velocity = velocity;
      this.originX = x;
      this.originY = y;
      this.initialX = x;
      this.initialY = y;
      this.position = position;
      this.tag = tag;
   }

   /**
    * Progress returns to 0 and the origin to the constructor's x and y. Velocity.x is random in
    * [0, measured width), so nextInt throws if the view measures 0 wide.
    */
   public final void reset() {
      this.progress = 0.0F;
      this.originX = this.initialX;
      this.originY = this.initialY;
      this.position = this.view.randomPoint();
      this.velocity = new PointF(this.view.random.nextInt(this.view.getMeasuredWidth()), 0.0F);
   }

}
