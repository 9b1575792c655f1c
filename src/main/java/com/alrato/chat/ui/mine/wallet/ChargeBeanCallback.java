/*
 * Handles the charge-item list result for WalletPresenter. On load it has the view refresh the
 * discount labels, then rebuild the product grid, then show loading state 3. On error it toasts
 * and shows state 2.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.ui.mine.account.ChargeItemListener;
import com.alrato.chat.util.CommonUtils;

final class ChargeBeanCallback implements ChargeItemListener {
    
    final WalletPresenter owner;
    ChargeBeanCallback(WalletPresenter owner) {
	this.owner = owner;
    }

    @Override
    public final void onLoaded() {
	owner.view.onBillLoading();
	owner.view.onBillCleared();
	owner.view.onBillTabChanged(3);
    }

    @Override
    public final void onError() {
	CommonUtils.showToast(owner.activity, R.string.net_error);
	owner.view.onBillTabChanged(2);
    }
}
