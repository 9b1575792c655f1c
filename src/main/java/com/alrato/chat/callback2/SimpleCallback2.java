/*
 * Start, success, finish and cancel hooks; only success carries a value.
 */
package com.alrato.chat.callback2;

/**
 * 简单回调接口
 */
public
interface SimpleCallback2 {
    void onStart();

    void onSuccess(Object object);

    void onFinish();

    void onCancel();
}
