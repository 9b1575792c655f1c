/*
 * A string passed to a goes to the StringErrorCallback's onError, and is dropped when no callback
 * was given.
 */
package com.alrato.chat.net;

import com.android.volley.a.b_2;

/**
 * Hands the answer text to the callback.
 */
final class ErrorCallbackHolder implements b_2 {
    final StringErrorCallback callback;

    ErrorCallbackHolder(StringErrorCallback stringErrorCallback) {
        this.callback = stringErrorCallback;
    }

    @Override
    public final void a(String response) {
        if (this.callback != null) {
            this.callback.onError(response);
        }
    }
}
