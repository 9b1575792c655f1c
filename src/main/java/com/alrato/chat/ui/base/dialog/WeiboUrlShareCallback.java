/*
 * Result callback for a Weibo share that uses an image URL. Success reports type "WEIBO" with the
 * share_weibo message when a listener is set, and failure shows the share_failed toast. Neither
 * path dismisses, because ShareDialog has already dismissed after starting the share.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.CommonUtils;

final class WeiboUrlShareCallback extends ShareCallback {

    private final ShareDialog dialog;

    WeiboUrlShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if(dialog.shareResultListener != null) {
            String content = String.format(dialog.activity.getString(R.string.share_ground), UserPreferences.getInstance().getNickName(), dialog.activity.getString(R.string.share_weibo));
            dialog.shareResultListener.onShared("WEIBO", content);
        }
    }

    @Override
    public void onFailure() {
        CommonUtils.showToast(dialog.activity, R.string.share_failed);
    }
}
