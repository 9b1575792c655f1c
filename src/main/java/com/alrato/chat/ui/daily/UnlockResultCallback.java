/*
 * Handles the reply to an unlock request. Only status 1000 with a true data flag counts as
 * success, which finishes the unlock and closes the share dialog. Anything else shows the server's
 * desc, and a network error shows a generic toast.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class UnlockResultCallback extends ResponseCallback {
    final UnlockActivity activity;

    UnlockResultCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        CommonResponseBean commonResponseBean = (CommonResponseBean) bean;
        super.onSuccess(commonResponseBean);
        if (commonResponseBean.status != 1000 || !commonResponseBean.data) {
            CommonUtils.showToastText(this.activity.activity, commonResponseBean.desc);
        } else {
            this.activity.onUnlockSuccess();
            // The dialog is dismissed only after onUnlockSuccess, and on failure it is left open.
            this.activity.shareDialog.dismiss();
        }
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(this.activity.activity, R.string.net_error);
    }
}
