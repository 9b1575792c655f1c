/*
 * Handles the response to ending a story. Status 1000 shows a toast with the story title in quotes
 * and, while the activity is open, shows a share dialog with the stored publish text and an invite
 * listener. Other statuses show the server's desc text; request errors show a network-error toast.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.dialog.PublishShareDialog;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.android.volley.ac;

final class StoryEndCallback extends ResponseCallback {

	final StoryHostPanel parent;

	StoryEndCallback(StoryHostPanel parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onError(ac error) {
		CommonUtils.showToast(parent.storyData.activity, R.string.net_error);
	}

	@Override
	public final void onSuccess(RespStatusResultBean bean) {
		CommonResponseBean response = (CommonResponseBean)bean;
		super.onSuccess(response);
		if (response.status == 1000) {
			CommonUtils.showToastText(parent.storyData.activity, parent.storyData.activity.getString(R.string.have_end) + "“" + parent.storyData.storyResponse.data.story.title + "”");
			// No dialog is shown on a finishing activity; only a log line is written.
			if (!parent.storyData.activity.isFinishing()) {
				parent.confirmDialog = new PublishShareDialog(parent.container.activity);
				parent.confirmDialog.setPublishDetail(SettingsManager.getInstance(parent.container.activity).getPublishDetail());
				parent.confirmDialog.setInviteListener(new StoryEndDialogClick(this));
				parent.confirmDialog.show();
			}  else {
				ELog.e("页面已经关闭");
			}
		} else {
			CommonUtils.showToastText(parent.storyData.activity, response.desc);
		}
	}
}
