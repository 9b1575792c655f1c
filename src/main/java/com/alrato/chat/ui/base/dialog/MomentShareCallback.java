/*
 * Result callback for a WeChat moments share started by ShareDialog. On success it fills the
 * share_ground format with the user's nickname and the share_pyq label, reports it as type "PYQ"
 * when a listener is set, and dismisses. On failure it only shows a toast, so the dialog stays
 * open for another try.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.CommonUtils;

final class MomentShareCallback extends ShareCallback {

    private final ShareDialog dialog;

    MomentShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if(dialog.shareResultListener != null) {
            String content = String.format(dialog.activity.getString(R.string.share_ground), UserPreferences.getInstance().getNickName(), dialog.activity.getString(R.string.share_pyq));
            dialog.shareResultListener.onShared("PYQ", content);
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        CommonUtils.showToast(dialog.activity, "分享失败");
    }
}
