/*
 * Contract for one audio item; isAudioEqual lets a caller tell whether two items are the same
 * audio.
 */
package com.alrato.chat.uikit.common.media.audioplayer;

/**
 * 可播放的音频：本地路径与时长(毫秒)
 */
public interface Playable {
    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable other);
}
