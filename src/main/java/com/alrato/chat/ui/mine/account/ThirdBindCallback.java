/*
 * Finishes a third-party account bind started by LoginNetUnit2.bindThirdAccount, with the same
 * steps as an SMS login. On status 1000 it stores the session and login info, reloads the current
 * user, posts an EnabledFlag event, notifies loginListener, loads startup info, logs in to NIM and
 * signs in the analytics profile. Other statuses and network errors reach onLoginFailed, with the
 * response or null.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

final class ThirdBindCallback extends ResponseCallback {
    final LoginNetUnit2 netUnit;

    ThirdBindCallback(LoginNetUnit2 netUnit) {
        this.netUnit = netUnit;
    }

    @Override
    public final void onError(ac networkError) {
        if (this.netUnit.loginListener != null) {
            this.netUnit.loginListener.onLoginFailed(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        LoginResponseBean loginResponseBean = (LoginResponseBean) respStatusResultBean;
        super.onSuccess(loginResponseBean);
        if (loginResponseBean.status == 1000) {
            SessionConfig.setAccount(loginResponseBean.data.user.nim_account_id.toLowerCase());
            // Here the response data itself is saved as the login info, where the SMS login reads
            // data.auth_user.
            LoginUtil.saveLoginInfo(this.netUnit.context, loginResponseBean.data);
            new AccountPresenter().loadCurrentUser(this.netUnit.context);
            EventBus.getDefault().post(new EnabledFlag(true));
            if (this.netUnit.loginListener != null) {
                this.netUnit.loginListener.onLoginSuccess(loginResponseBean);
            }
            new StartupInfoApi(this.netUnit.context).loadInitInfo();
            // NIM relogin gets the id as received; only the session account is lower-cased.
            NimLoginUnit.relogin(loginResponseBean.data.user.nim_account_id, loginResponseBean.data.user.nim_token);
            MobclickAgent.onProfileSignIn(loginResponseBean.data.user.uid);
            return;
        }
        if (this.netUnit.loginListener != null) {
            this.netUnit.loginListener.onLoginFailed(loginResponseBean);
        }
    }
}
