/*
 * Receives the Qzone share result started by QqShareHelper.share and maps it onto the helper's
 * callback. onComplete calls onSuccess, while onError logs the message and code and, like
 * onCancel, calls onFailure.
 */
package com.alrato.chat.ui.share.social;

import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneShareListener implements IUiListener {
    final QqShareHelper helper;

    QzoneShareListener(QqShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onComplete(Object response) {
        helper.callback.onSuccess();
    }

    @Override
    public final void onError(UiError e) {
        ELog.d("error===>" + e.errorMessage + "---" + e.errorCode);
        helper.callback.onFailure();
    }

    @Override
    public final void onCancel() {
        ELog.d("onCancel===>");
        helper.callback.onFailure();
    }
}
