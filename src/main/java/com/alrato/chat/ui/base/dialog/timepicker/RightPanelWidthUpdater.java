/*
 * Animator listener that resizes the container's right panel on each frame. The animated value,
 * which must be an Integer, becomes the width, and panelHeight, truncated to int, becomes the
 * height.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class RightPanelWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
	final TimePickerContainer container;

	RightPanelWidthUpdater(TimePickerContainer paramTimePicker) {
		this.container = paramTimePicker;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((
				(Integer) paramValueAnimator
						.getAnimatedValue()).intValue(),
				(int) this.container.panelHeight);
		// A new LayoutParams replaces the panel's current one, so any weight or margins set
		// earlier are dropped.
		this.container.rightPanel.setLayoutParams(localLayoutParams);
	}
}
