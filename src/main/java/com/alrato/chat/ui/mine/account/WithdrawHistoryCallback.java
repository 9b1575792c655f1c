/*
 * Maps the reply to a withdrawal history load into codes for
 * WithdrawPresenter.updateWithdrawHistory. firstPage chooses between the first-page code and the
 * later-page code of each pair. onResult also writes onto the reply the create times of its last
 * CHARGE entry and its last WITHDRAWAL entry.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.WithdrawHistoryBean;
import com.alrato.chat.net.ResponseCallback;

final class WithdrawHistoryCallback extends ResponseCallback {

    final WithdrawPresenter owner;
    final boolean firstPage;

    WithdrawHistoryCallback(WithdrawPresenter owner, boolean firstPage) {
        this.owner = owner;
        this.firstPage = firstPage;
    }

    @Override
    public void onError(ac error) {
        if (firstPage) owner.updateWithdrawHistory(3, null);
        else owner.updateWithdrawHistory(4, null);
    }

    @Override
    public void onSuccess(RespStatusResultBean bean) {
        WithdrawHistoryBean response = (WithdrawHistoryBean) bean;
        super.onSuccess(response);

        // Status 1000 with entries gives 1 or 2, and with none 5 or 6; any other status, like an
        // error, gives 3 or 4.
        if (response.status == 1000) {
            if (firstPage) {
                if (response.data.size() > 0) owner.updateWithdrawHistory(1, response);
                else owner.updateWithdrawHistory(5, response);
            } else {
                if (response.data.size() > 0) owner.updateWithdrawHistory(2, response);
                else owner.updateWithdrawHistory(6, response);
            }
        } else {
            if (firstPage) owner.updateWithdrawHistory(3, response);
            else owner.updateWithdrawHistory(4, response);
        }
    }

    @Override
    public void onResult(RespStatusResultBean bean) {
        WithdrawHistoryBean response = (WithdrawHistoryBean) bean;

        // Non-1000 or empty replies keep their stored times unchanged.
        if (response.status != 1000 || response.data.size() <= 0) return;

        // Records the create time of the last CHARGE and WITHDRAWAL entries in the list
        boolean chargeFound = false;
        boolean withdrawalFound = false;
        // Walks backward, so the first match of each type is the last one in the list. For CHARGE
        // at 10, WITHDRAWAL at 20 and CHARGE at 30, last_charge_time is 30 and
        // last_withdrawal_time is 20.
        for (int i = response.data.size() - 1; i >= 0; i--) {
            WithdrawHistoryBean.WithdrawBean wb = response.data.get(i);
            if (!chargeFound && "CHARGE".equals(wb.order_type)) {
                chargeFound = true;
                response.last_charge_time = wb.create_time;
            } else if (!withdrawalFound && "WITHDRAWAL".equals(wb.order_type)) {
                withdrawalFound = true;
                response.last_withdrawal_time = wb.create_time;
            }

            // Stops early once both types are found; if a type is absent, its field is left as it
            // was.
            if (chargeFound && withdrawalFound) return;
        }
    }
}
