package com.alrato.chat.callback;

/**
 * 状态回调
 *
 */
public interface StatusCallback {

    /**
     * 开始
     */
    void onStart();

    /**
     * 状态
     *
     * @param status  本次状态值
     * @param success 是否成功
     */
    void onStateChanged(int status, boolean success);

    /**
     * 完成
     */
    void onFinish();

    /**
     * 请求结束，刷新列表（同 onStart）
     */
    default void onRequestEnd() { onStart(); }
}
