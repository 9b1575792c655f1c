/*
 * Hides the given view when a dialog is dismissed. It uses INVISIBLE rather than GONE, so the view
 * keeps its space in the layout.
 */
package com.alrato.chat.ui.story.view;

import android.content.DialogInterface;
import android.view.View;

final class HideOnDismissListener implements DialogInterface.OnDismissListener {

	final RoleLongClickListener parent;
	final View view;

	HideOnDismissListener(RoleLongClickListener parent, View view) {
		super();
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.view.setVisibility(View.INVISIBLE);
	}
}
