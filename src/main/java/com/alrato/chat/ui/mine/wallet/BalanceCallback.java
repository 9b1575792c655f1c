/*
 * Receives the finance request result for WalletPresenter: a failed request shows a network-error
 * toast, and a successful one passes the diamond balance to the view's onStatusChanged.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.ui.mine.account.FinanceListener;
import com.alrato.chat.util.CommonUtils;

final class BalanceCallback implements FinanceListener {
    
    final WalletPresenter owner;
    BalanceCallback(WalletPresenter owner) {
	this.owner = owner;
    }

    @Override
    public final void onFailure() {
	CommonUtils.showToast(owner.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(FinanceResponseBean finance) {
	owner.view.onStatusChanged(finance.data.diamond_balance);
    }
}
