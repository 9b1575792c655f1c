/*
 * Opens WalletActivity from the activity held by the FlowerSendCallback, as the positive button of
 * the flower-shortage dialog.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.ui.mine.wallet.WalletActivity;

final class GoToWalletListener implements View.OnClickListener {
    final FlowerSendCallback callback;
    GoToWalletListener(FlowerSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        WalletActivity.start(callback.reviewActivity.activity);
    }
}
