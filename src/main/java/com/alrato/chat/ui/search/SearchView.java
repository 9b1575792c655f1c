/*
 * Adds people-header redraw and input focus to the BaseCallback contract.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.callback.BaseCallback;

public interface SearchView extends BaseCallback {
    void updateUserHeader();
    void focusSearchInput();
}
