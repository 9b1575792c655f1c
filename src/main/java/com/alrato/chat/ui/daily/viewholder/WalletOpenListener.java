/*
 * Opens the wallet screen from the positive button of the low-balance dialog.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.view.View;

import com.alrato.chat.ui.mine.wallet.WalletActivity;

final class WalletOpenListener implements View.OnClickListener {
    final Activity activity;

    WalletOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WalletActivity.start(activity);
    }
}
