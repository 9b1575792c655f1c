/*
 * Result callback for the text-and-stored-image Weibo share started by WeiboLocationCallback. It
 * reaches the ShareDialog through that parent's dialog field. Success reports type "WEIBO" with
 * the share_weibo message when a listener is set, and failure shows the share_failed toast.
 * Neither path dismisses, because the parent dismisses right after starting the share.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.CommonUtils;

final class WeiboTextShareCallback extends ShareCallback {

    private final WeiboLocationCallback parent;

    WeiboTextShareCallback(WeiboLocationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if(parent.dialog.shareResultListener != null) {
            String content = String.format(parent.dialog.activity.getString(R.string.share_ground), UserPreferences.getInstance().getNickName(), parent.dialog.activity.getString(R.string.share_weibo));
            parent.dialog.shareResultListener.onShared("WEIBO", content);
        }
    }

    @Override
    public void onFailure() {
        CommonUtils.showToast(parent.dialog.activity, R.string.share_failed);
    }
}
