/*
 * Calls exitApp on the ShareActivity whenever its share dialog is dismissed, so the activity's
 * exit runs however the dialog closes.
 */
package com.alrato.chat.ui.base.dialog;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {

	final ShareActivity activity;
	
	ShareDismissListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.exitApp();
	}

}
