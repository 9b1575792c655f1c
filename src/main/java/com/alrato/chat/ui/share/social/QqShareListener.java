/*
 * Forwards the Tencent SDK's QQ share result to the helper's callback. Completion becomes
 * onSuccess, while an error (logged with its message and code) and a cancel both become onFailure.
 */
package com.alrato.chat.ui.share.social;

import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {
    final QqShareHelper helper;

    QqShareListener(QqShareHelper helper) {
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
