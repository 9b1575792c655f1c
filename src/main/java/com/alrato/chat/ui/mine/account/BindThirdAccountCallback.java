/*
 * Handles the answer to a third-party account bind and reports it through the presenter's
 * bindListener, which is looked up at response time and skipped when null. Any outcome other than
 * status 1000 first blanks the stored user info for WeiXin or QQ; this includes a network error or
 * a null response. Other account types leave stored data alone.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;

final class BindThirdAccountCallback extends ResponseCallback {

    final AccountPresenter presenter;
    final String account;
    final Context context;

    BindThirdAccountCallback(AccountPresenter controller, String account, Context context) {
        this.presenter = controller;
        this.account = account;
        this.context = context;
    }

    @Override
    public final void onError(VolleyError error) {
        if ("WeiXin".equals(account)) {
            ThirdPartyPreferences.getInstance(context).setWechatUserInfo("", "", "");
        } else if ("QQ".equals(account)) {
            ThirdPartyPreferences.getInstance(context).setQqUserInfo("", "", "");
        }
        if (presenter.bindListener != null) {
            // Network errors pass null, while server rejections pass the response so the listener
            // can read its status.
            presenter.bindListener.onFailure(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        LoginResponseBean resp = (LoginResponseBean) response;
        super.onSuccess(resp);
        if (resp != null && resp.status == 1000) {
            if (presenter.bindListener != null) {
                // Success hands back the account type string, such as "QQ", not the response.
                presenter.bindListener.onSuccess(account);
            }
        } else {
            if ("WeiXin".equals(account)) {
                ThirdPartyPreferences.getInstance(context).setWechatUserInfo("", "", "");
            } else if ("QQ".equals(account)) {
                ThirdPartyPreferences.getInstance(context).setQqUserInfo("", "", "");
            }
            if (presenter.bindListener != null) {
                presenter.bindListener.onFailure(resp);
            }
        }
    }
}
