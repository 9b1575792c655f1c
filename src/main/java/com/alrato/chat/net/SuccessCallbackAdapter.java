/*
 * Casts the object handed to a to RespStatusResultBean and passes it to the ResponseCallback's
 * onResult. A null callback does nothing, and a wrong type throws ClassCastException.
 */
package com.alrato.chat.net;

import com.android.volley.a.d;
import com.alrato.chat.model.result.RespStatusResultBean;

final class SuccessCallbackAdapter implements d {
    final ResponseCallback callback;

    SuccessCallbackAdapter(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void a(Object x0) {
        RespStatusResultBean result = (RespStatusResultBean) x0;
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
