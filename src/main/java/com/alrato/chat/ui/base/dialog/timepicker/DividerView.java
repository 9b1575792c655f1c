/*
 * Draws horizontal divider lines across its full width: one at the top, then one per slot, with
 * the middle gap widened by twice the padding. onMeasure derives the spacings from the measured
 * size and onDraw reads them, so lines land correctly only after a measure pass.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class DividerView extends View {
	private int viewWidth;
	private int viewHeight;
	private int lineCount = 5;
	private float itemSpacing;
	private float centerSpacing;
	private int padding;
	private Paint linePaint;

	public DividerView(Context paramContext, int padding) {
		super(paramContext);
		this.padding = padding;
		this.linePaint = new Paint();
		this.linePaint.setColor(570425344);
	}

	@Override
	protected final void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		float f1 = 0.0F;
		paramCanvas.drawLine(0.0F, 0.0F, this.viewWidth, 0.0F, this.linePaint);
		for (int i = 0;; i++) {
			if (i >= this.lineCount)
				return;
			// Example: height 300, padding 20 and five slots give itemSpacing 52 and centerSpacing
			// 92. The six lines then fall at 0, 52, 104, 196, 248 and 300.
			int j = this.lineCount / 2;
			if (i == j) {
				f1 += this.centerSpacing;
			} else {
				f1 += this.itemSpacing;
			}
			float f2 = this.viewWidth;
			paramCanvas.drawLine(0.0F, f1, f2, f1, this.linePaint);
		}
	}

	@Override
	protected final void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		this.viewHeight = getMeasuredHeight();
		this.viewWidth = getMeasuredWidth();
		// integer division: spacing is rounded down to whole pixels
		this.itemSpacing = (this.viewHeight - this.padding * 2) / this.lineCount;
		this.centerSpacing = (this.itemSpacing + 2.0F * this.padding);
	}
}
