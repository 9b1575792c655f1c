package com.alrato.chat.ui.daily;

import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.ui.mine.account.FinanceListener;

/**
 * Calls showLocalBalance on both success and failure, so the next step runs whatever the finance
 * request returns. The response is ignored.
 */
final class FinanceCallback implements FinanceListener {
    final UnlockActivity activity;

    FinanceCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onSuccess(FinanceResponseBean financeResponseBean) {
        UnlockActivity.showLocalBalance(this.activity);
    }

    @Override
    public final void onFailure() {
        UnlockActivity.showLocalBalance(this.activity);
    }
}
