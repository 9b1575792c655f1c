package com.alrato.chat.ui.base.bubble;

/**
 * 音频播放回调
 */
public interface PlayCallback {

    /**
     * 音频播放完成的回调
     */
    void onFinished();

    /**
     * 是否需要延迟播放
     *
     * @return
     */
    boolean isDelayed();
}
