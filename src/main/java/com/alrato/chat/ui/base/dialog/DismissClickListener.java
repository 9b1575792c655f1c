/*
 * Closes the owning PublishShareDialog on any click; it is attached to that dialog's close icon.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final PublishShareDialog dialog;
	
	DismissClickListener(PublishShareDialog parent) {
		this.dialog = parent;
	}
	
	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}

}
