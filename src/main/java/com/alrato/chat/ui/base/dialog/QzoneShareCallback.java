/*
 * Result callback for a Qzone share started by ShareDialog. On success it shows a success toast,
 * fills share_ground with the nickname and the share_qzone label, reports type "QZONE" when a
 * listener is set, and dismisses. On failure it only toasts and leaves the dialog open.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.CommonUtils;

final class QzoneShareCallback extends ShareCallback {

    private final ShareDialog dialog;

    QzoneShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        CommonUtils.showToast(dialog.activity, "分享成功");
        if(dialog.shareResultListener != null) {
            String content = String.format(dialog.activity.getString(R.string.share_ground), UserPreferences.getInstance().getNickName(), dialog.activity.getString(R.string.share_qzone));
            dialog.shareResultListener.onShared("QZONE", content);
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        CommonUtils.showToast(dialog.activity, "分享失败");
    }
}
