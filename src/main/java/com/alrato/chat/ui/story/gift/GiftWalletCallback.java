/*
 * Receives the result of the finance reload that GiftDialog starts on each show. On success it
 * redraws the balance from UserInfoStore rather than from the response bean. A failure is ignored,
 * so the previously stored value stays shown.
 */
package com.alrato.chat.ui.story.gift;

import com.alrato.chat.model.FinanceResponseBean;
import com.alrato.chat.ui.mine.account.FinanceListener;

final class GiftWalletCallback implements FinanceListener {
    final GiftDialog dialog;

    GiftWalletCallback(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    public final void onSuccess(FinanceResponseBean financeResponseBean) {
        if (dialog.walletText != null) {
            dialog.refreshBalance();
        }
    }

    @Override
    public final void onFailure() {

    }
}
