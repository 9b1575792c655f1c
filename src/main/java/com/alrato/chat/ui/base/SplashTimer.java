/*
 * CountDownTimer that every 40 ms stores elapsed time on a SplashCountDownView and redraws it,
 * pinning elapsed to view.duration at the end.
 */
package com.alrato.chat.ui.base;

import android.os.CountDownTimer;

final class SplashTimer extends CountDownTimer {
	final SplashCountDownView view;

	public SplashTimer(SplashCountDownView view, long duration) {
		super(duration, 40);
		this.view = view;
	}

	@Override
	public void onFinish() {
		view.elapsed = view.duration;
		view.invalidate();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Uses view.duration, so it must match the timer's duration: 3000 with 1000 remaining
		// gives 2000.
		view.elapsed = (view.duration - millisUntilFinished);
		view.postInvalidate();
	}
}
