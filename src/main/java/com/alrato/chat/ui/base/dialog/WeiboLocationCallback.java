/*
 * Final step of the Weibo route used when there is no image URL and no story. On success it shares
 * dialog.weiboText with PeacockConfig.shareImagePath, shows a toast if the share cannot start, and
 * dismisses. On error it only toasts, leaving the dialog open.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.ShareHelper;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.util.ResultCallback;

final class WeiboLocationCallback implements ResultCallback {

    /**
     * Package-private so WeiboTextShareCallback can reach the dialog through this object.
     */
    final ShareDialog dialog;

    WeiboLocationCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String location) {
        if (!ShareHelper.shareToWeiboWithCallback(dialog.activity, dialog.weiboText, PeacockConfig.shareImagePath, new WeiboTextShareCallback(this))) {
            CommonUtils.showToast(dialog.activity, R.string.weibo_not_installed);
        }

        dialog.dismiss();
    }

    @Override
    public void onError() {
        CommonUtils.showToast(dialog.activity, R.string.share_failed);
    }
}
