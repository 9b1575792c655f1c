/*
 * Maps the result of a phone-binding request to BindPhonePresenter's view: success calls
 * onSuccess, and failure shows a message chosen by status code and then hides loading.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.ui.mine.account.LoginResultListener;

final class IdentityVerifyCallback implements LoginResultListener {
    final BindPhonePresenter presenter;

    IdentityVerifyCallback(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoginSuccess(RespStatusResultBean respStatusResultBean) {
        // Success does not hide loading here; only the failure path calls hideLoading.
        presenter.view.onSuccess();
    }

    @Override
    public final void onLoginFailed(RespStatusResultBean respStatusResultBean) {
        // A null bean means no response and is reported as a network error.
        if (respStatusResultBean == null || !(respStatusResultBean instanceof RespStatusResultBean)) {
            presenter.view.showMessage(presenter.context.getString(R.string.net_error));
        } else if (respStatusResultBean.status == 1005) {
            presenter.view.showMessage(presenter.context.getString(R.string.identity_error));
        } else if (respStatusResultBean.status == 1010) {
            presenter.view.showMessage(presenter.context.getString(R.string.phone_has_bind));
        } else {
            presenter.view.showMessage(respStatusResultBean.desc);
        }
        presenter.view.hideLoading();
    }
}
