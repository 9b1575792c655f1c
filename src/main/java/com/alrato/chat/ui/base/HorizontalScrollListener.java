/*
 * Gesture listener that tells DragLayout whether a scroll is mostly horizontal.
 */
package com.alrato.chat.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
	final DragLayout layout;

	private HorizontalScrollListener(DragLayout dragLayout) {
		this.layout = dragLayout;
	}

	HorizontalScrollListener(DragLayout dragLayout, byte unused) {
		this(dragLayout);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// distanceX -10 with distanceY 4 gives true; equal magnitudes also count as horizontal.
		return Math.abs(distanceY) <= Math.abs(distanceX);
	}
}
