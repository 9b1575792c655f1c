/*
 * Pages through withdraw history with a WithdrawPresenter. The constructor registers a callback
 * together with the shared history bean. loadFirstPage requests with zero cursors, and
 * loadNextPage resumes from the last withdrawal and charge times stored in that bean.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Context;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.WithdrawHistoryBean;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;

public final class WithdrawHistoryPresenter {
    private Context context;
    BaseCallback callback;
    private WithdrawPresenter presenter;
    private WithdrawHistoryBean withdrawHistory;

    public WithdrawHistoryPresenter(Activity activity, BaseCallback callback, WithdrawHistoryBean bean) {
        this.context = activity.getApplicationContext();
        this.callback = callback;
        this.presenter = new WithdrawPresenter();
        this.withdrawHistory = bean;
        // The bean handed over here is the same one loadNextPage later reads its cursors from.
        presenter.setWithdrawHistory(new WithdrawHistoryCallback(this), bean);
    }

    public final void loadFirstPage() {
        // Passes true and zero cursors, while loadNextPage passes false and the stored times.
        presenter.loadWithdrawHistory(context, true, 0, 0);
    }

    public final void loadNextPage() {
        long lastWithdrawTime = withdrawHistory.last_withdrawal_time;
        long lastChargeTime = withdrawHistory.last_charge_time;
        presenter.loadWithdrawHistory(context, false, lastWithdrawTime, lastChargeTime);
    }
}
