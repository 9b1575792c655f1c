/*
 * Holds the UnlockActivity it was built with and hands it to the static buyGround, whichever view
 * was clicked.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

/**
 * Forwards every click on its view to UnlockActivity.buyGround.
 */
final class UnlockButtonClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    UnlockButtonClickListener(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onClick(View view) {
        UnlockActivity.buyGround(this.activity);
    }
}
