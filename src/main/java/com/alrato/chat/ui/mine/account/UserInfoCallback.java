/*
 * Handles the current user's profile response from loadCurrentUser. On status 1000 it saves the
 * profile, copies each WeiXin or QQ bound account into ThirdPartyPreferences and posts a
 * ValueHolder event on the default EventBus; other statuses are only logged. Either way
 * primaryListener then receives the response, so the listener has to check its status itself.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.model.result.UserInfoResponseBean.ThirdAccount;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.ELog;

import de.greenrobot.event.EventBus;

final class UserInfoCallback extends ResponseCallback {

    final AccountPresenter presenter;
    final Context appContext;

    UserInfoCallback(AccountPresenter controller, Context context) {
        this.presenter = controller;
        this.appContext = context;
    }

    @Override
    public final void onError(VolleyError error) {
        ELog.e(" getUserInfo net error");
        if (presenter.primaryListener != null) {
            presenter.primaryListener.onFailure(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        UserInfoResponseBean resp = (UserInfoResponseBean) response;
        super.onSuccess(resp);
        if (resp.status == 1000) {
            UserPreferences.getInstance().saveUserInfo(resp);
            // A missing account list leaves stored third-party data untouched rather than clearing
            // it.
            if (resp.data.third_account_list != null) {
                // 三方登录信息
                ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(appContext);
                for (ThirdAccount thirdAccount : resp.data.third_account_list) {
                    if ("WeiXin".equals(thirdAccount.account_type)) {
                        prefs.markWechatBinded();
                        // When the server's open_id matches the stored WeChat union id, ignoring
                        // case, the stored open id replaces wechat_open_id; otherwise the server
                        // value is stored as is.
                        if (thirdAccount.open_id.equalsIgnoreCase(prefs.getWechatUnionId())) {
                            thirdAccount.wechat_open_id = prefs.getWechatOpenId();
                        }
                        prefs.setWechatCredentials(thirdAccount.wechat_open_id, thirdAccount.open_id, thirdAccount.access_token);
                        prefs.setWechatUserInfo(thirdAccount.open_username, thirdAccount.avatar, thirdAccount.gender);
                        // Skips the QQ check for an entry already handled as WeiXin; other account
                        // types fall through both checks and are ignored.
                        continue;
                    }
                    if ("QQ".equals(thirdAccount.account_type)) {
                        prefs.markQqBinded();
                        prefs.setQqCredentials(thirdAccount.open_id, thirdAccount.access_token);
                        prefs.setQqUserInfo(thirdAccount.open_username, thirdAccount.avatar, thirdAccount.gender);
                    }
                }
            }
            // Posted only after the profile and bound accounts are saved, so subscribers run after
            // the stores are written.
            EventBus.getDefault().post(new ValueHolder());
        } else {
            ELog.e(" getUserInfo fail");
        }
        if (presenter.primaryListener != null) {
            presenter.primaryListener.onSuccess(resp);
        }
    }
}
