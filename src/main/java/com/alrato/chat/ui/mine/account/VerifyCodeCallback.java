/*
 * Forwards a verify-code reply to LoginNetUnit2's verifyListener: status 1000 calls
 * onVerifySuccess, and other statuses pass the response to onVerifyFailed.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class VerifyCodeCallback extends ResponseCallback<RespStatusResultBean> {
    final LoginNetUnit2 netUnit;

    VerifyCodeCallback(LoginNetUnit2 netUnit) {
        this.netUnit = netUnit;
    }

    @Override
    public final void onError(ac networkError) {
        // Network errors pass null instead of a response.
        this.netUnit.verifyListener.onVerifyFailed(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        super.onSuccess(respStatusResultBean);
        if (respStatusResultBean.status == 1000) {
            this.netUnit.verifyListener.onVerifySuccess();
        } else {
            this.netUnit.verifyListener.onVerifyFailed(respStatusResultBean);
        }
    }
}
