/*
 * Handles the server check that follows a finished payment. Both paths first set the loading view
 * to state 3. Only a response status of 1000 runs the view's onBillRefresh. Any other status, or a
 * failed request, shows the check-failed toast.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.ui.mine.account.RechargeOrderListener;
import com.alrato.chat.util.CommonUtils;

final class ChargeCheckCallback implements RechargeOrderListener {
    
    final WalletPresenter owner;
    ChargeCheckCallback(WalletPresenter owner) {
    this.owner = owner;
    }

    @Override
    public final void onFailure() {
    owner.view.onBillTabChanged(3);
    CommonUtils.showToast(owner.activity, R.string.charge_check_failed);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
    owner.view.onBillTabChanged(3);
    if (response.status == 1000) {
        owner.view.onBillRefresh();
    } else {
        CommonUtils.showToast(owner.activity, R.string.charge_check_failed);
    }
    }
}
