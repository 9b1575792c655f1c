/*
 * Drives fling and settle animations for a WheelView. Each message advances the shared Scroller,
 * scrolls the wheel by the change since the last step, and re-posts itself with the same what code
 * until the Scroller finishes. The what code picks the finishing call: 0 ends with
 * onScrollStopped, and any other value ends with onScrollAnimationEnd.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView paramWheelView) {
		this.wheelView = paramWheelView;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.wheelView.scroller.computeScrollOffset();
		int i = this.wheelView.scroller.getCurrY();
		// The delta is previous minus current, so a falling currY scrolls the wheel by a positive
		// amount.
		int j = this.wheelView.lastScrollY - i;
		this.wheelView.lastScrollY = i;
		if (j != 0)
			WheelView.scrollBy(this.wheelView, j);
		if (Math.abs(i - this.wheelView.scroller.getFinalY()) <= 0) {
			this.wheelView.scroller.getFinalY();
			this.wheelView.scroller.forceFinished(true);
		}
		if (this.wheelView.scroller.isFinished()) {
			if (paramMessage.what == 0) {
				this.wheelView.onScrollStopped();
				return;
			}
			this.wheelView.onScrollAnimationEnd();
			return;
		}
		this.wheelView.scrollHandler.sendEmptyMessage(paramMessage.what);
	}
}
