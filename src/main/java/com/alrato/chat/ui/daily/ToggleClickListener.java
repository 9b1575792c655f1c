/*
 * Flips the background music setting on each click and starts or stops the music to match the new
 * value.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final ReviewActivity activity;

	ToggleClickListener(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.bgmEnabled = !activity.bgmEnabled;
		if (activity.bgmEnabled) {
			activity.startBgm();
		} else {
			activity.stopBgm();
		}
	}
}
