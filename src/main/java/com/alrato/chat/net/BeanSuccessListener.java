/*
 * Adapts a success result for a ResponseCallback. The object passed to a is cast to
 * RespStatusResultBean and handed to onResult. Nothing happens when the callback is null.
 */
package com.alrato.chat.net;

import com.android.volley.a.d;
import com.alrato.chat.model.result.RespStatusResultBean;

final class BeanSuccessListener implements d {
    final ResponseCallback callback;

    BeanSuccessListener(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void a(Object x0) {
        // The cast throws ClassCastException if a delivers any other type.
        RespStatusResultBean result = (RespStatusResultBean) x0;
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
