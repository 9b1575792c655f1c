/*
 * Adapts a ResultCallback for ShareHelper by passing each success path and each error straight
 * through to the wrapped callback, unchanged and on the calling thread.
 */
package com.alrato.chat.util;

final class CallbackForwarder implements ResultCallback {
    final ShareHelper helper;
    final ResultCallback callback;

    /**
     * The callback must not be null, since both methods call it without a check.
     */
    CallbackForwarder(ShareHelper paramShareHelper, ResultCallback paramResultCallback) {
        this.helper = paramShareHelper;
        this.callback = paramResultCallback;
    }

    @Override
    public final void onError() {
        this.callback.onError();
    }

    @Override
    public final void onSuccess(String path) {
        this.callback.onSuccess(path);
    }
}
