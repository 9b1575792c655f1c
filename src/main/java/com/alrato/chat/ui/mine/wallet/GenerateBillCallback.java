/*
 * Handles a bill request that needs no payment step. Success sets loading state 3 and runs the
 * view's onBillRefresh. Failure also sets state 3, then toasts the returned bean's desc if one
 * came back, or the generic charge-failed text if not.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.model.result.GenerateBillRespBean;
import com.alrato.chat.ui.mine.account.BillListener;
import com.alrato.chat.util.CommonUtils;

final class GenerateBillCallback implements BillListener {
    
    final WalletPresenter owner;
    GenerateBillCallback(WalletPresenter owner) {
	this.owner = owner;
    }

    @Override
    public final void onSuccess(GenerateBillRespBean result) {
	owner.view.onBillTabChanged(3);
	owner.view.onBillRefresh();
    }

    @Override
    public final void onFailure(GenerateBillRespBean errorMsg) {
	owner.view.onBillTabChanged(3);
	if (errorMsg != null) {
	    CommonUtils.showToastText(owner.activity, errorMsg.desc);
	} else {
	    CommonUtils.showToastText(owner.activity, owner.activity.getResources().getString(R.string.charge_failed));
	}
    }
}
