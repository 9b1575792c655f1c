/*
 * Dismiss listener attached to the role dialog by AddRoleClickListener; its onDismiss does
 * nothing, so closing the dialog changes no panel state.
 */
package com.alrato.chat.ui.story.view;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

	final AddRoleClickListener parent;

	EmptyDismissListener(AddRoleClickListener parentinstance) {
		super();
		this.parent = parentinstance;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
