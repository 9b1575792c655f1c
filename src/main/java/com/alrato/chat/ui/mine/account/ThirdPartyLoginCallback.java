/*
 * Finishes a third-party login after the server replies, and reports the result through the owner
 * LoginNetUnit's listener with the stored account type.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.ac;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

final class ThirdPartyLoginCallback extends ResponseCallback {
    final String accountType;
    final Context context;
    final LoginNetUnit owner;

    ThirdPartyLoginCallback(LoginNetUnit this$0, Context context, String platform) {
        this.owner = this$0;
        this.context = context;
        this.accountType = platform;
    }

    @Override
    public final void onError(ac e) {
        // Reports failure with a null bean, so an onLoginFailed implementation must handle null.
        this.owner.listener.onLoginFailed(null, this.accountType);
    }

    @Override
    public final void onSuccess(RespStatusResultBean respBean) {
        LoginResponseBean loginResponse = (LoginResponseBean) respBean;
        super.onSuccess(loginResponse);
        // Success needs status 1000 and a non-empty auth token. Anything else goes to
        // onLoginFailed with the bean.
        if (loginResponse.status == 1000 && !TextUtils.isEmpty(loginResponse.data.auth_token)) {
            // The login data is saved before the event, the user reload and the listener call. The
            // NIM relogin is delayed 3000 ms inside NimLoginUnit, so it runs after this method has
            // returned.
            LoginUtil.saveLoginData(this.context, loginResponse.data);
            EventBus.getDefault().post(new EnabledFlag(true));
            new AccountPresenter().loadCurrentUser(this.context);
            this.owner.listener.onLoginSuccess(this.accountType);
            new StartupInfoApi(this.context).loadInitInfo();
            NimLoginUnit.relogin(loginResponse.data.user.nim_account_id, loginResponse.data.user.nim_token);
            MobclickAgent.onProfileSignIn(loginResponse.data.user.uid);
        } else {
            this.owner.listener.onLoginFailed(loginResponse, this.accountType);
        }
    }
}
