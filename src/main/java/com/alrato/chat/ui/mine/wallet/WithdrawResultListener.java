/*
 * Reports a withdraw request's outcome to WithdrawMoneyActivity. Loading shows on start, and
 * success or error each dismiss it and open the result dialog with true or false. onFinish does
 * nothing.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.callback2.ErrorCallback;

final class WithdrawResultListener implements ErrorCallback {
    
    final WithdrawMoneyActivity activity;
    WithdrawResultListener(WithdrawMoneyActivity activity) {
	this.activity = activity;
    }
    @Override
    public final void onStart() {
	activity.showLoading();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(Object result) {
	activity.dismissLoading();
	WithdrawMoneyActivity.showResultDialog(activity, true);
    }

    @Override
    public final void onError(Object errorObj) {
	activity.dismissLoading();
	WithdrawMoneyActivity.showResultDialog(activity, false);
    }
}
