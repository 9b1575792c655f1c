/*
 * Receives the panel's change and done taps from RecommendAuthorView.
 */
package com.alrato.chat.ui.recent;

public interface RecommendListener {
    void onChange();
    void onDone();
}
