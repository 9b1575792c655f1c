/*
 * Listener that ReviewStoryAdapter passes to its footer, message and unknown-type holders.
 */
package com.alrato.chat.ui.daily;

public interface ReviewCallback {
    void onReviewChanged();
}
