/*
 * success tells whether the fetch worked; result carries the fetched value.
 */
package com.alrato.chat.uikit.cache;

/**
 * 异步获取数据的结果回调
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
