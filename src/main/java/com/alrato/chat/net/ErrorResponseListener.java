/*
 * The error object given to a goes to ResponseCallback.onError(ac), whose default casts it to
 * VolleyError. A null callback drops it.
 */
package com.alrato.chat.net;

import com.android.volley.ac;
import com.android.volley.w;

final class ErrorResponseListener implements w {
    final ResponseCallback callback;

    ErrorResponseListener(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void a(ac error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }
}
