/*
 * Finishes an SMS login started by LoginNetUnit2.loginWithSms. On status 1000 it stores the
 * session and login info from data.auth_user, reloads the current user, posts an EnabledFlag
 * event, notifies loginListener, then loads startup info, logs in to NIM and signs in the
 * analytics profile. Other statuses pass the response to onLoginFailed, and network errors pass
 * null.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.result.LoginSmsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

final class SmsLoginCallback extends ResponseCallback {
    final LoginNetUnit2 netUnit;

    SmsLoginCallback(LoginNetUnit2 netUnit) {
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
        LoginSmsResponseBean loginSmsResponseBean = (LoginSmsResponseBean) respStatusResultBean;
        super.onSuccess(loginSmsResponseBean);
        if (loginSmsResponseBean.status == 1000) {
            // The NIM account id is stored lower-cased here but passed to relogin as received.
            SessionConfig.setAccount(loginSmsResponseBean.data.auth_user.user.nim_account_id.toLowerCase());
            LoginUtil.saveLoginInfo(this.netUnit.context, loginSmsResponseBean.data.auth_user);
            new AccountPresenter().loadCurrentUser(this.netUnit.context);
            EventBus.getDefault().post(new EnabledFlag(true));
            // The listener is told before the startup-info load and the NIM relogin start.
            if (this.netUnit.loginListener != null) {
                this.netUnit.loginListener.onLoginSuccess(loginSmsResponseBean);
            }
            new StartupInfoApi(this.netUnit.context).loadInitInfo();
            NimLoginUnit.relogin(loginSmsResponseBean.data.auth_user.user.nim_account_id, loginSmsResponseBean.data.auth_user.user.nim_token);
            MobclickAgent.onProfileSignIn(loginSmsResponseBean.data.auth_user.user.uid);
            return;
        }
        if (this.netUnit.loginListener != null) {
            this.netUnit.loginListener.onLoginFailed(loginSmsResponseBean);
        }
    }
}
