/*
 * Sends the SMS code request and the third-party bind request for BindPhoneActivity. The
 * constructor sets up one LoginNetUnit2 with SmsSendCallback for code replies and
 * IdentityVerifyCallback for bind replies, and those callbacks reach the screen through the
 * package-private view and context fields.
 */
package com.alrato.chat.ui.mine.login;

import android.app.Activity;
import android.content.Context;

import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.ui.mine.account.LoginNetUnit2;

public final class BindPhonePresenter {
    private Activity activity;
    Context context;
    LoginInfoView view;
    private LoginNetUnit2 netUnit;

    public BindPhonePresenter(Activity activity, LoginInfoView view) {
        this.activity = activity;
        // The application context is kept for the network unit and string lookups in the
        // callbacks.
        this.context = activity.getApplicationContext();
        this.view = view;
        netUnit = new LoginNetUnit2(context);
        netUnit.verifyListener = new SmsSendCallback(this);
        netUnit.loginListener = new IdentityVerifyCallback(this);
    }

    public final void showLoading() {
        view.showLoading();
    }

    public final void requestVerifyCode(String phone) {
        view.showLoading();
        netUnit.requestVerifyCode(phone);
    }

    /**
     * authType must not be null, because equals is called on it; BindPhoneActivity only calls this
     * with a non-empty value. Loading is shown before the saved credentials (first two entries)
     * and profile (first three entries) for that platform are read and sent.
     */
    public final void bindThirdAccount(String phone, String code, String authType) {
        view.showLoading();
        if (authType.equals("WeiXin")) {
            String[] userInfo = ThirdPartyPreferences.getInstance(context).getWechatCredentials();
            String[] wxInfo = ThirdPartyPreferences.getInstance(context).getWechatUserInfo();
            netUnit.bindThirdAccount(phone, code, authType, userInfo[0], userInfo[1], wxInfo[0], wxInfo[1], wxInfo[2]);
        } else if (authType.equals("QQ")) {
            String[] userInfo = ThirdPartyPreferences.getInstance(context).getQqCredentials();
            String[] wxInfo = ThirdPartyPreferences.getInstance(context).getQqUserInfo();
            netUnit.bindThirdAccount(phone, code, authType, userInfo[0], userInfo[1], wxInfo[0], wxInfo[1], wxInfo[2]);
        }
    }
}
