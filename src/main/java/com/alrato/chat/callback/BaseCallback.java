/*
 * Callback for progress, completion and data changes; refreshList and onRequestEnd both just call
 * onDataChanged by default.
 */
package com.alrato.chat.callback;

/**
 * 统一公用的回调接口
 *
 */
public interface BaseCallback {
    /**
     * 进度
     */
    void onProgress(int progress);

    /**
     * 完成
     */
    void onFinish();

    /**
     * 数据变化，刷新列表
     */
    void onDataChanged();

    default void refreshList() { onDataChanged(); }

    default void onRequestEnd() { onDataChanged(); }
}
