/*
 * Holds the UnlockActivity it was built with and hands it to the static shareToUnlock, whichever
 * view was clicked.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

/**
 * Forwards every click on its view to UnlockActivity.shareToUnlock.
 */
final class UnlockActionClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    UnlockActionClickListener(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onClick(View view) {
        UnlockActivity.shareToUnlock(this.activity);
    }
}
