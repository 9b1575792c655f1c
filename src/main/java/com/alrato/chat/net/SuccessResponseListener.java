/*
 * Casts the object handed to a to RespStatusResultBean and passes it to onSuccess rather than
 * onResult. The default onSuccess only calls NetworkRequest.isTokenExpired on it, and a null
 * callback skips everything.
 */
package com.alrato.chat.net;

import com.android.volley.x;
import com.alrato.chat.model.result.RespStatusResultBean;

final class SuccessResponseListener implements x {
    final ResponseCallback callback;

    SuccessResponseListener(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void a(Object x0) {
        RespStatusResultBean response = (RespStatusResultBean) x0;
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
