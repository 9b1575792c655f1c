/*
 * Handles the replies to SMS code requests made by BindPhonePresenter, and updates the bind screen
 * through the presenter's view and context.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.ui.mine.account.VerifyCodeListener;

final class SmsSendCallback implements VerifyCodeListener {
    final BindPhonePresenter presenter;

    SmsSendCallback(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVerifySuccess() {
        // On success, loading is hidden, the 60-second resend countdown restarts and a sent toast
        // is shown.
        presenter.view.hideLoading();
        presenter.view.reset();
        presenter.view.showMessage(presenter.context.getString(R.string.sms_has_send));
    }

    @Override
    public final void onVerifyFailed(RespStatusResultBean bean) {
        if (bean != null) {
            // Status 1002 shows the invalid-phone text, any other status shows the server's desc,
            // and a null bean shows the network error; loading is hidden in every case.
            if (bean.status == 1002) {
                presenter.view.showMessage(presenter.context.getString(R.string.phone_invalid));
            } else {
                presenter.view.showMessage(bean.desc);
            }
        } else {
            presenter.view.showMessage(presenter.context.getString(R.string.net_error));
        }
        presenter.view.hideLoading();
    }
}
