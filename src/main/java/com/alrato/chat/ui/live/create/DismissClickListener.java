/*
 * Dismisses the dialog held by its OfflineStoryCreator owner when clicked.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	final OfflineStoryCreator owner;
	DismissClickListener(OfflineStoryCreator xowner)
	{
		owner = xowner;
	}
	@Override
	public final void onClick(View view) {
		owner.dialog.dismiss();
	}
}
