/*
 * Start, success, error and finish hooks; onFailure forwards to onError unless an implementer
 * overrides it.
 */
package com.alrato.chat.callback2;

/**
 * 错误处理
 */
public
interface ErrorCallback {
    void onSuccess(Object object);

    void onError(Object object);

    void onStart();

    void onFinish();

    default void onFailure(Object object) { onError(object); }
}
