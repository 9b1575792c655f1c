/*
 * Passes a withdraw button tap to the owning WithdrawMoneyActivity's submitWithdraw; it holds no
 * state of its own.
 */
package com.alrato.chat.ui.mine.wallet;

import android.view.View;

final class WithdrawButtonListener implements View.OnClickListener {
    
    final WithdrawMoneyActivity activity;
    WithdrawButtonListener(WithdrawMoneyActivity activity) {
	this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
	activity.submitWithdraw();
    }
}
