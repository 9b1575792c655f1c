/*
 * Connects an earnings view to a WithdrawPresenter. The constructor registers a listener that
 * routes results back to the view. requestEarnings starts a load for the activity, and
 * cancelRequest cancels pending requests for that same activity.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;

import com.alrato.chat.ui.mine.account.WithdrawPresenter;

public final class EarningsPresenter {
    Activity activity;
    EarningsView callback;
    private WithdrawPresenter presenter;

    public EarningsPresenter(Activity activity, EarningsView callback) {
        this.activity = activity;
        this.callback = callback;
        this.presenter = new WithdrawPresenter();
        this.presenter.setEarningsListener(new EarningsCallback2(this));
    }

    public final void requestEarnings() {
        presenter.loadEarnings(activity);
    }

    public final void cancelRequest() {
        if (presenter != null) {
            presenter.cancelRequests(activity);
        }
    }
}
