/*
 * Callbacks that ReviewStoryAdapter fires as its comment panel opens and closes.
 */
package com.alrato.chat.ui.daily;

public interface CommentPanelListener {
    void onShow();

    void onHide();
}
