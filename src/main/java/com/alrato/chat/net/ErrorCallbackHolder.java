package com.alrato.chat.net;

import com.android.volley.a.b_2;

/**
 * This class only keeps the callback and declares no methods of its own.
 */
final class ErrorCallbackHolder implements b_2 {
    final StringErrorCallback callback;

    ErrorCallbackHolder(StringErrorCallback stringErrorCallback) {
        this.callback = stringErrorCallback;
    }
}
