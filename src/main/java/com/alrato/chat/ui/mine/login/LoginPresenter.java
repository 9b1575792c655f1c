/*
 * Starts SMS and third-party login requests for an activity and routes their results to
 * SmsLoginView. The constructor wires one LoginNetUnit2 to SmsSendCallback2 and LoginCallback, and
 * one LoginNetUnit to ThirdPartyLoginCallback. Every public method shows loading first and relies
 * on those callbacks to hide it.
 */
package com.alrato.chat.ui.mine.login;

import android.app.Activity;
import android.content.Context;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.mine.account.LoginNetUnit;
import com.alrato.chat.ui.mine.account.LoginNetUnit2;

public final class LoginPresenter {
    Activity activity;
    Context context;
    SmsLoginView view;
    private LoginNetUnit qqRequest;
    private LoginNetUnit2 smsRequest;

    public LoginPresenter(Activity activity, SmsLoginView view) {
        this.activity = activity;
        // LoginCallback uses the stored activity to open LoginInfoActivity for new users.
        this.context = activity.getApplicationContext();
        this.view = view;
        this.smsRequest = new LoginNetUnit2(this.context);
        this.smsRequest.verifyListener = new SmsSendCallback2(this);
        this.smsRequest.loginListener = new LoginCallback(this);
        this.qqRequest = new LoginNetUnit();
        this.qqRequest.listener = new ThirdPartyLoginCallback(this);
    }

    public final void sendSms(String str) {
        this.view.showLoading();
        this.smsRequest.requestVerifyCode(str);
    }

    public final void login(String str, String str2) {
        this.view.showLoading();
        this.smsRequest.loginWithSms(str, str2);
        // The mobile number is saved as soon as the request is sent, before any result arrives.
        UserPreferences.getInstance().setInputMobile(str);
    }

    public final void loginWithQq(String str, String str2, String str3, String str4, String str5) {
        this.view.showLoading();
        this.qqRequest.thirdLogin(this.context, "QQ", str, str2, str3, str4, str5);
    }

    /**
     * WeChat login reuses the same LoginNetUnit as QQ and differs only in the platform string.
     */
    public final void loginWithWeixin(String str, String str2, String str3, String str4, String str5) {
        this.view.showLoading();
        this.qqRequest.thirdLogin(this.context, "WeiXin", str, str2, str3, str4, str5);
    }
}
