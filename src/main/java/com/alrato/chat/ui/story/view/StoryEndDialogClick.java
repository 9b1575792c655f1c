/*
 * Invite click in the end-of-story share dialog; it calls refresh on the panel's shareListener and
 * does not dismiss the dialog.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

final class StoryEndDialogClick implements View.OnClickListener {

	final StoryEndCallback parent;

	StoryEndDialogClick(StoryEndCallback parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.parent.shareListener.refresh();
	}
}
