/*
 * Handles the reply to a follow request sent from RewardHintDialog. If onSuccess gets status 1000,
 * it updates the dialog's follow button from the returned data and shows a success toast; any
 * other status shows a failure toast. The dialog is closed after either status. A network error
 * only shows the failure toast and leaves the dialog open.
 */
package com.alrato.chat.ui.story.gift;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.util.CommonUtils;

final class FollowCallback extends ResponseCallback {
    final RewardHintDialog dialog;

    FollowCallback(RewardHintDialog rewardhintdialog) {
        dialog = rewardhintdialog;
    }

    @Override
    public final void onError(ac volleyError) {
        CommonUtils.showToast(dialog.activity, R.string.focus_fail);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        // The cast assumes the follow request always yields a FollowActionResult.
        FollowActionResult result = (FollowActionResult) respStatusResultBean;
        if (result.status == 1000) {
            StoryUtils.setFollowText(dialog.followButton, result.data);
            CommonUtils.showToast(dialog.activity, R.string.focus_success);
        } else {
            CommonUtils.showToast(dialog.activity, R.string.focus_fail);
        }
        dialog.dismiss();
    }
}
