/*
 * Adds calls to show and hide loading and to show an empty state to IndexedCallback.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.callback.IndexedCallback;

public interface WalletView extends IndexedCallback {
    void showLoading();
    void hideLoading();
    void showEmpty();
}
