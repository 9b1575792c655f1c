/*
 * Passes earnings results from the account-side listener to the presenter's view. A failure shows
 * the localized network-error string, and a success forwards the response bean unchanged.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.R;
import com.alrato.chat.model.EarningsResponseBean;
import com.alrato.chat.ui.mine.account.EarningsListener;

final class EarningsCallback2 implements EarningsListener {
    final EarningsPresenter presenter;

    EarningsCallback2(EarningsPresenter earningsPresenter) {
        this.presenter = earningsPresenter;
    }

    @Override
    public final void onFailure() {
        // Reads the presenter's activity and callback when the result arrives, so both must still
        // be set at that point.
        this.presenter.callback.showError(presenter.activity.getString(R.string.net_error));
    }

    @Override
    public final void onSuccess(EarningsResponseBean bean) {
        presenter.callback.showEarnings(bean);
    }
}
