/*
 * Turns touch gestures into WheelView motion: a drag scrolls the wheel directly, a fling starts
 * the shared Scroller from the wheel's current offset, and a touch-down during a fling halts it.
 * It reads and writes WheelView's scroll fields directly, so it shares that state with the scroll
 * handler.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView paramWheelView) {
		this.wheelView = paramWheelView;
	}

	@Override
	public final boolean onDown(MotionEvent paramMotionEvent) {
		if (this.wheelView.isFlinging) {
			this.wheelView.scroller.forceFinished(true);
			this.wheelView.stopScrolling();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent paramMotionEvent1,
								 MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Seeding lastScrollY with the absolute offset lets the scroll handler turn each Scroller
		// position into a delta.
		this.wheelView.lastScrollY = (this.wheelView.currentItem * this.wheelView
				.getItemHeight() + this.wheelView.itemOffset);
		int i;
		if (this.wheelView.isCyclic)
			i = Integer.MAX_VALUE;
		else
			i = this.wheelView.adapter.getItemCount()
					* this.wheelView.getItemHeight();
		int j;
		// Cyclic wheels get bounds of plus and minus Integer.MAX_VALUE; other wheels are clamped
		// to 0 through itemCount times itemHeight.
		if (this.wheelView.isCyclic)
			j = -i;
		else
			j = 0;
		// Velocity is negated and halved, so a downward 3000 px/s fling becomes -1500. The
		// handler's lastScrollY minus currY delta flips that back into a positive scroll.
		this.wheelView.scroller.fling(0, this.wheelView.lastScrollY, 0,
				(int) -paramFloat2 / 2, 0, 0, j, i);
		WheelView.startFlingScroll(this.wheelView);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		WheelView.cancelPendingScroll(this.wheelView);
		WheelView localWheelView = this.wheelView;
		// Negating distanceY matches the fling sign convention; the fractional part is truncated.
		int i = (int) -paramFloat2;
		WheelView.scrollBy(localWheelView, i);
		return true;
	}
}
