/*
 * Callbacks for the start, success and failure of loading playback.
 */
package com.alrato.chat.ui.daily;

public interface PlaybackListener {
    void onLoadFailure();

    void onLoadStart();

    void onLoadSuccess();
}
