/*
 * Draws the horizontal divider lines of a wheel picker: one top line, then one line after each of
 * five rows. The middle row is taller by twice the padding. onMeasure computes the row heights
 * from the measured size, and onDraw uses them.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class WheelDividerView extends View {

	private Paint paint;

	private int padding;
	private float dividerGap;
	private float itemHeight;
	private int viewWidth;
	private int viewHeight;
	private int dividerCount = 5;

	public WheelDividerView(Context context, int padding) {
		super(context);
		this.padding = padding;
		paint = new Paint();
		paint.setColor(0x22000000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = 0;
		canvas.drawLine(0, 0, viewWidth, 0, paint);
		for (int i = 0; i < dividerCount; i++) {
			// the middle row is taller by twice the padding
			if (i == dividerCount / 2) {
				height += dividerGap;
			} else {
				height += itemHeight;
			}
			canvas.drawLine(0, height, viewWidth, height, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// Integer division happens before the float assignment. For example, height 260 and
		// padding 10 give 240/5 = 48, and the middle row is 68, so the lines end at 260. With
		// height 262 the result is still 48, leaving 2 px below the last line.
		itemHeight = (viewHeight - padding * 2) / dividerCount;
		dividerGap = itemHeight + padding * 2;
	}
}
