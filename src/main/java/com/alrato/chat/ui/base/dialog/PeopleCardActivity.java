/*
 * Dialog-styled activity that shows a PeopleCardDialog for the account id in the "people_uid"
 * extra, and dismisses the dialog on destroy if it is still showing.
 */
package com.alrato.chat.ui.base.dialog;

import android.os.Bundle;

import com.alrato.chat.ui.base.EFragmentActivity;

public class PeopleCardActivity extends EFragmentActivity {

	private PeopleCardDialog dialog;

	@Override
	protected final boolean isDialogStyle() {
		return true;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// A missing extra yields id 0.
		long targetAccountId = getIntent().getLongExtra("people_uid", 0);
		dialog = new PeopleCardDialog(activity);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.showPeople(targetAccountId);
	}

	@Override
	protected void onDestroy() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
