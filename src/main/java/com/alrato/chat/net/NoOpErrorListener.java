/*
 * Ignores every error passed to a: the method body is empty, so errors reported here reach no
 * callback.
 */
package com.alrato.chat.net;

import com.android.volley.ac;
import com.android.volley.w;

final class NoOpErrorListener implements w {
    final StringErrorCallback errorListenerCallback;

    NoOpErrorListener(StringErrorCallback stringErrorCallback) {
        this.errorListenerCallback = stringErrorCallback;
    }

    @Override
    public final void a(ac volleyError) {
    }
}
