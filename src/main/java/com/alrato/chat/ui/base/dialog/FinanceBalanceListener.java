/*
 * Receives the outcome of the VIP dialog's finance load; a failure leaves the balance text
 * unchanged.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.account.FinanceListener;

final class FinanceBalanceListener implements FinanceListener {

    final VipChargeDialog dialog;

    FinanceBalanceListener(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(FinanceResponseBean result) {
        // The response itself is not read. The text comes from UserInfoStore, which holds the same
        // value VipItemClickListener compares against item prices.
        dialog.balanceView.setText(String.valueOf(UserInfoStore.getInstance(dialog.activity).getLocalTime()));
    }

    @Override
    public final void onFailure() {
        // ignore
    }
}
