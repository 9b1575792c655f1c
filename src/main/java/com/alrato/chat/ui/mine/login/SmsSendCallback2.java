/*
 * Handles the result of requesting an SMS code. Success hides loading, starts the resend countdown
 * and reports the code as sent; failure shows a message by status and hides loading.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.ui.mine.account.VerifyCodeListener;

final class SmsSendCallback2 implements VerifyCodeListener {
    final LoginPresenter presenter;

    SmsSendCallback2(LoginPresenter loginPresenter) {
        presenter = loginPresenter;
    }

    @Override
    public final void onVerifySuccess() {
        presenter.view.hideLoading();
        presenter.view.startCountdown();
        presenter.view.showMessage(presenter.context.getString(R.string.sms_has_send));
    }

    @Override
    public final void onVerifyFailed(RespStatusResultBean respStatusResultBean) {
        // Null means no response and shows the network error; status 1002 gets the invalid-phone
        // string, and other statuses get the server's desc.
        if (respStatusResultBean != null) {
            if (respStatusResultBean.status == 1002) {
                presenter.view.showMessage(presenter.context.getString(R.string.phone_invalid));
            } else {
                presenter.view.showMessage(respStatusResultBean.desc);
            }
        } else {
            presenter.view.showMessage(presenter.context.getString(R.string.net_error));
        }
        presenter.view.hideLoading();
    }
}
