/*
 * Draws a vertical picker column of the adapter's rows centred on currentItem and moves them as
 * the user drags or flings. Touches go to a GestureDetector whose listener is given this view.
 * scrollBy adds the moved pixels to itemOffset and turns each whole row into a step of
 * currentItem, wrapping when cyclic and clamping at the ends otherwise. startFlingScroll and
 * onScrollStopped queue timed work on scrollHandler as messages 0 and 1, and onScrollAnimationEnd
 * clears the offset before running the change listener.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * One column of the picker: shows five rows of its adapter around currentItem and scrolls by
 * dragging or flinging. itemOffset is how far the rows are moved down from their resting place;
 * when the scrolling stops the column snaps back to a whole row.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	WheelAdapter adapter;
	int currentItem;
	int itemOffset;
	int lastScrollY;
	boolean isCyclic;
	boolean isFlinging;
	Scroller scroller;
	Handler scrollHandler = new WheelScrollHandler(this);
	private GestureDetector gestureDetector;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemHeight;
	private Runnable changeListener;

	public WheelView(Context context) {
		super(context);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Rows are 40 dp high, e.g. 80 px at density 2, so the measured column is 400 px; text is
		// 16 sp.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public final void setChangeListener(Runnable listener) {
		this.changeListener = listener;
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int item) {
		// With no adapter or an empty one, count is 0, so min(item, -1) and then max(0, ...) leave
		// currentItem at 0; otherwise the item is clamped to 0..count-1.
		int count = adapter == null ? 0 : adapter.getItemCount();
		currentItem = Math.max(0, Math.min(item, count - 1));
		invalidate();
	}

	final int getItemHeight() {
		return itemHeight;
	}

	static void startFlingScroll(WheelView wheel) {
		cancelPendingScroll(wheel);
		wheel.isFlinging = true;
		wheel.scrollHandler.sendEmptyMessage(0);
	}

	static void cancelPendingScroll(WheelView wheel) {
		wheel.scrollHandler.removeMessages(0);
		wheel.scrollHandler.removeMessages(1);
	}

	/**
	 * Moves the rows down by delta pixels; each whole row passed steps currentItem back by one.
	 */
	static void scrollBy(WheelView wheel, int delta) {
		int count = wheel.adapter.getItemCount();
		int height = wheel.getItemHeight();
		wheel.itemOffset += delta;
		// Integer division truncates toward zero, so only whole rows count and the remainder stays
		// in itemOffset. With rows 120 px high, offset 0 and delta 250 give steps 2, so item 5
		// goes to 3 with 10 px left; an offset of -130 gives steps -1, one item forward.
		int steps = wheel.itemOffset / height;
		int position = wheel.currentItem - steps;
		if (wheel.isCyclic && count > 0) {
			position = ((position % count) + count) % count;
		} else if (position < 0) {
			// Clamped steps go only as far as the end row, e.g. from item 1 a step of 2 becomes 1;
			// a cyclic column instead wraps, so -1 in 10 items becomes 9.
			steps = wheel.currentItem;
			position = 0;
		} else if (position >= count) {
			steps = wheel.currentItem - count + 1;
			position = count - 1;
		}
		wheel.itemOffset -= steps * height;
		// At a non-cyclic end, leftover offset pulling past the edge is dropped, so no gap shows
		// beyond the first or last row.
		if (!wheel.isCyclic && (position == 0 && wheel.itemOffset > 0 || position == count - 1 && wheel.itemOffset < 0)) {
			wheel.itemOffset = 0;
		}
		wheel.currentItem = position;
		wheel.invalidate();
	}

	final void stopScrolling() {
		cancelPendingScroll(this);
		isFlinging = false;
	}

	/**
	 * Snaps to the nearest whole row once a drag or fling has ended.
	 */
	final void onScrollStopped() {
		int offset = itemOffset;
		if (offset == 0) {
			onScrollAnimationEnd();
			return;
		}
		int height = getItemHeight();
		// Offsets past half a row aim at the neighbouring row: with rows 120 px high, 70 becomes
		// -50, while 40 stays 40.
		if (offset > height / 2) {
			offset -= height;
		} else if (offset < -height / 2) {
			offset += height;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, offset, 300);
		scrollHandler.sendEmptyMessage(1);
	}

	final void onScrollAnimationEnd() {
		isFlinging = false;
		itemOffset = 0;
		invalidate();
		// The change listener runs only here, once a scroll has settled on a row, not on each
		// step.
		if (changeListener != null) {
			changeListener.run();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A release the detector did not handle, with no fling running, snaps to the nearest row;
		// true is returned in every case so the view keeps getting the gesture.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && !isFlinging) {
			onScrollStopped();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int count = adapter.getItemCount();
		int height = getItemHeight();
		float centerY = getHeight() / 2f + itemOffset;
		// Seven rows are drawn, one more above and below the five visible, so rows shifted by
		// itemOffset still fill the edges.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float baseline = centerY + i * height - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline, paint);
		}
	}
}
