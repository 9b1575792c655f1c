/*
 * Reacts to the comment panel opening and closing by showing or hiding the comment input, pausing
 * playback on show and temporarily hiding clickLayout. onShow records clickLayout's visibility in
 * unusedFlag, so onHide restores clickLayout only when it was visible before, and onHide therefore
 * relies on a preceding onShow.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

final class CommentPanelListener2 implements CommentPanelListener {
	final ReviewActivity activity;

	CommentPanelListener2(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onShow() {
		activity.autoPlaying = true;
		activity.pausePlayback();
		activity.commentInput.setVisibility(View.VISIBLE);

		activity.unusedFlag = activity.clickLayout.getVisibility();
		if (activity.unusedFlag == View.VISIBLE) {
			activity.clickLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onHide() {
		activity.autoPlaying = false;
		activity.commentInput.setVisibility(View.GONE);
		if (activity.unusedFlag == View.VISIBLE) {
			activity.clickLayout.setVisibility(View.VISIBLE);
		}
		activity.hideKeyboard(activity.commentEdit);
	}
}
