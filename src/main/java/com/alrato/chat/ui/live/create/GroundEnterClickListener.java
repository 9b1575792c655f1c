/*
 * Opens StoryGroundActivity for the response data on click, then dismisses the dialog.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.ELog;

final class GroundEnterClickListener implements View.OnClickListener{
	final CustomDialog dialog;
	final StoryStartRespBean response;
	final StoryStartCallback2 owner;
	GroundEnterClickListener(StoryStartCallback2 xowner, StoryStartRespBean xresponse, CustomDialog xdialog)
	{
		owner = xowner;
		response = xresponse;
		dialog = xdialog;
	}
	@Override
	public final void onClick(View view) {
		// A failure to start the ground is only logged, so the dialog is dismissed either way.
		try {
			StoryGroundActivity.startFromField(owner.parent.owner.activity, response.data);
		} catch (Exception e) {
			ELog.e(e.toString());
		}
		dialog.dismiss();
	}
}
