/*
 * Closes WithdrawMoneyActivity on click. When built with closeOnResult true it first sets
 * RESULT_OK; otherwise the activity's result is left as it was.
 */
package com.alrato.chat.ui.mine.wallet;

import android.view.View;

final class WithdrawFinishListener implements View.OnClickListener {
    
    final WithdrawMoneyActivity activity;
    final boolean                closeOnResult;
    WithdrawFinishListener(WithdrawMoneyActivity activity, boolean v) {
	this.activity = activity;
	closeOnResult = v;
    }

    @Override
    public final void onClick(View v) {
	if (closeOnResult) {
	    activity.setResult(WithdrawMoneyActivity.RESULT_OK);
	}
	activity.finish();
    }
}
