/*
 * Tracks the outcome of a load in activity.bgmDownloading: the flag is cleared when a load starts
 * or succeeds, and it is set only when a load fails.
 */
package com.alrato.chat.ui.daily;

final class KeyboardStateListener implements PlaybackListener {
	final ReviewActivity activity;

	KeyboardStateListener(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.bgmDownloading = false;
	}

	@Override
	public void onLoadSuccess() {
		activity.bgmDownloading = false;
	}

	@Override
	public void onLoadFailure() {
		activity.bgmDownloading = true;
	}
}
