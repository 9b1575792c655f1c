/*
 * RelativeLayout that hands its touches to a ViewDragHelper built with a DragCallback and keeps
 * one chosen child at a stored spot. setDraggedView names that child. Once dragged is set,
 * onLayout places the child at dragPosition with its current size, so an ordinary relayout does
 * not move it back. dragged and dragPosition are package-visible, and nothing in this class
 * changes them.
 */
package com.alrato.chat.ui.live.create;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragLayout extends RelativeLayout {
	Point dragPosition = new Point();

	View draggedView;

	private ViewDragHelper dragHelper;

	boolean dragged = false;

	public DragLayout(Context context) {
		super(context);
		initDragHelper();
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragHelper();
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDragHelper();
	}

	private void initDragHelper() {
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback(this));
	}

	public final void setDraggedView(View draggedView) {
		this.draggedView = draggedView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) { // 将触摸事件传递给ViewDragHelper，此操作必不可少
		// On cancel or up the layout never intercepts; for every other action the helper's result
		// decides.
		final int action = MotionEventCompat.a(event);

		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			dragHelper.f();
			return false;
		}

		return dragHelper.a(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (draggedView != null && dragged) {
			draggedView.layout(dragPosition.x, dragPosition.y, dragPosition.x
					+ draggedView.getWidth(), dragPosition.y
					+ draggedView.getHeight());
		}
	}

	/**
	 * Returning true keeps the rest of each gesture coming to this layout after ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { // 处理拖动事件，此操作必不可少
		dragHelper.b(event);
		return true;
	}
}
