/*
 * Lifecycle hooks for a load: start, success or failure, finish, cancel, retry, release and
 * cleanup.
 */
package com.alrato.chat.callback2;

/**
 * 完成回调
 */
public
interface FullLoadCallback {
    void onCancel();

    void onStart();

    void onFailure(Object object);

    void onFinish();

    void onSuccess(Object object);

    void onRelease();

    void onCleanup();

    void onRetry();
}
