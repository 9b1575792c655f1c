/*
 * Receives the outcome of a bitmap save: the written path, or an error.
 */
package com.alrato.chat.util;

/**
 * 默认image callback
 */
public interface ResultCallback {
    void onSuccess(String filePath);

    void onError();
}
