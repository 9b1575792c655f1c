/*
 * Result callback for a WeChat chat share started by ShareDialog. On success it fills share_ground
 * with the user's nickname and the share_weixin label, reports type "WECHAT" when a listener is
 * set, and dismisses. onFailure has an empty body, so a failed share leaves the dialog open
 * without a toast.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.prefs.UserPreferences;

final class WechatShareCallback extends ShareCallback {

    private final ShareDialog dialog;

    WechatShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if (dialog.shareResultListener != null) {
            String content = String.format(dialog.activity.getString(R.string.share_ground), UserPreferences.getInstance().getNickName(), dialog.activity.getString(R.string.share_weixin));
            dialog.shareResultListener.onShared("WECHAT", content);
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
    }
}
