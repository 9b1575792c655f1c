/*
 * Callback contract for loading a chat room: plain errors, errors with a retry flag, and
 * completion.
 */
package com.alrato.chat.ui.story;

public interface ChatRoomCallback {
    void onError(int code, String message);

    void onErrorWithRetry(int code, String message, boolean retry);

    void onLoaded();
}
