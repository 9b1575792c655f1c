/*
 * Handles the outcome of an SMS-code login for LoginPresenter. Success hides loading, reports a
 * "PHONE" login to the view and, for a new user, opens LoginInfoActivity; failure shows a message
 * and hides loading.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.model.result.LoginSmsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.ui.mine.account.LoginResultListener;

final class LoginCallback implements LoginResultListener {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter loginPresenter) {
        presenter = loginPresenter;
    }

    @Override
    public final void onLoginSuccess(RespStatusResultBean respStatusResultBean) {
        presenter.view.hideLoading();
        presenter.view.onLoginSucceeded("PHONE");
        // The cast assumes the success bean is a LoginSmsResponseBean whose data is non-null.
        if (((LoginSmsResponseBean) respStatusResultBean).data.new_user) {
            LoginInfoActivity.start(presenter.activity);
        }
    }

    @Override
    public final void onLoginFailed(RespStatusResultBean respStatusResultBean) {
        // Null means no response and shows the network error; status 1005 gets a local string, and
        // other statuses get the server's desc.
        if (respStatusResultBean != null) {
            if (respStatusResultBean.status == 1005) {
                presenter.view.showMessage(presenter.context.getString(R.string.identity_error));
            } else {
                presenter.view.showMessage(respStatusResultBean.desc);
            }
        } else {
            presenter.view.showMessage(presenter.context.getString(R.string.net_error));
        }
        presenter.view.hideLoading();
    }
}
