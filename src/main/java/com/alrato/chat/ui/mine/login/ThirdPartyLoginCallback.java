/*
 * Routes QQ and WeChat login results to the view. Success reports the given login type; failure
 * either shows a network error or passes str to onBindRequired.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.ui.mine.account.LoginListener;

final class ThirdPartyLoginCallback implements LoginListener {
    final LoginPresenter presenter;

    ThirdPartyLoginCallback(LoginPresenter loginPresenter) {
        presenter = loginPresenter;
    }

    @Override
    public final void onLoginFailed(LoginResponseBean loginResponseBean, String str) {
        presenter.view.hideLoading();
        // A failure carrying status 1000 is read as an account that needs binding, not as an
        // error.
        if (loginResponseBean == null || loginResponseBean.status != 1000) {
            presenter.view.showMessage(presenter.context.getString(R.string.net_error));
        } else {
            presenter.view.onBindRequired(str);
        }
    }

    @Override
    public final void onLoginSuccess(String str) {
        presenter.view.hideLoading();
        presenter.view.onLoginSucceeded(str);
    }
}
