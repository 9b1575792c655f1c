/*
 * Sends the account requests for an SMS verification code, an SMS login and a third-party account
 * bind, each handing its reply to its own callback. requestVerifyCode goes through
 * VerifyCodeCallback to verifyListener, while loginWithSms and bindThirdAccount go through
 * SmsLoginCallback and ThirdBindCallback to loginListener. Callers assign the public listener
 * fields before starting a request, and the callbacks read them back through this object when the
 * reply arrives.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.model.result.LoginSmsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;

import com.android.volley.Request;
import java.util.HashMap;

public final class LoginNetUnit2 extends BaseController {
    Context context;
    /**
     * Must be set before requestVerifyCode, because VerifyCodeCallback calls it without a null
     * check.
     */
    public VerifyCodeListener verifyListener;
    /**
     * May stay null; the SMS login and bind callbacks check it before notifying.
     */
    public LoginResultListener loginListener;

    @Override
    public final void cancelRequests(Context context) {
    }

    public LoginNetUnit2(Context context) {
        this.context = context;
    }

    public final void requestVerifyCode(String account) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("usr", account);
        params.put("type", "sms");
        // The account appears twice: in the URL path through the %1$s placeholder and as the usr
        // parameter.
        String url = String.format("http://api.service.example/bbc/api/rest/users/%1$s/verifyCode", account);
        NetworkRequest.request(this.context, Request.Method.GET, url, params, RespStatusResultBean.class, new VerifyCodeCallback(this));
    }

    public final void loginWithSms(String mobile, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("idfa", "");
        params.put("imei", SettingsManager.getInstance(this.context).getImei());
        params.put("mac", SettingsManager.getInstance(this.context).getMac());
        // The reply is parsed as LoginSmsResponseBean, whose login data sits under data.auth_user.
        NetworkRequest.postRequest(this.context, "http://api.service.example/bbc/api/rest/users/login?", params, LoginSmsResponseBean.class, new SmsLoginCallback(this));
    }

    public final void bindThirdAccount(String mobile, String code, String accountType, String openId,
                                       String accessToken, String openUsername, String avatar, String gender) {
        HashMap<String, String> params = new HashMap<String, String>();
        String userId = UserInfoStore.getInstance(this.context).getUserId();
        // TextUtils.isEmpty covers both null and empty, so a missing stored id is sent as "0" and
        // the uid parameter is never empty.
        params.put("uid", TextUtils.isEmpty(userId) ? "0" : userId);
        params.put("account_type", accountType);
        params.put("access_token", accessToken);
        params.put("open_id", openId);
        params.put("open_username", openUsername);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("idfa", "");
        params.put("imei", SettingsManager.getInstance(this.context).getImei());
        params.put("mac", SettingsManager.getInstance(this.context).getMac());
        NetworkRequest.postRequest(this.context, "http://api.service.example/bbc/api/rest/users/third/bind", params, LoginResponseBean.class, new ThirdBindCallback(this));
    }
}
