/*
 * Handles creation of a charge bill. Success sets loading state 3 and hands the bill to the view's
 * onBillGenerated to start the payment. Failure shows a network-error toast, ignores the passed
 * bean and sets state 3.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.model.result.GenerateBillRespBean;
import com.alrato.chat.ui.mine.account.BillListener;
import com.alrato.chat.util.CommonUtils;

final class ChargeCreateCallback implements BillListener {
    
    final WalletPresenter owner;
    ChargeCreateCallback(WalletPresenter owner) {
	this.owner = owner;
    }

    @Override
    public final void onSuccess(GenerateBillRespBean result) {
	owner.view.onBillTabChanged(3);
	owner.view.onBillGenerated(result);
    }

    @Override
    public final void onFailure(GenerateBillRespBean errorMsg) {
	CommonUtils.showToast(owner.activity, R.string.net_error);
	owner.view.onBillTabChanged(3);
    }
}
