/*
 * Final step of QQ login: parses the user-info response, normalizes gender, and stores nickname,
 * avatar URL and gender. It then calls the presenter's loginWithQq with the stored QQ credentials.
 * Cancel and error do nothing, so the loading state set by the flow is left as is.
 */
package com.alrato.chat.ui.mine.login;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.QQUserInfoBean;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqUserInfoListener implements IUiListener {
    final SmsLoginActivity activity;

    QqUserInfoListener(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Object response) {
        ELog.e(response.toString());
        QQUserInfoBean userInfo = JSON.parseObject(response.toString(), QQUserInfoBean.class);
        ThirdPartyPreferences thirdPartyPreferences = ThirdPartyPreferences.getInstance(activity.appContext);
        // The Chinese values 男 and 女 become "M" and "F"; any other value is kept as sent.
        if ("男".equals(userInfo.gender)) {
            userInfo.gender = "M";
        } else if ("女".equals(userInfo.gender)) {
            userInfo.gender = "F";
        }
        thirdPartyPreferences.setQqUserInfo(userInfo.nickname, userInfo.figureurl_qq_2, userInfo.gender);
        // The first two entries become loginWithQq's first two arguments, so the array must hold
        // at least two.
        String[] credentials = thirdPartyPreferences.getQqCredentials();
        activity.presenter.loginWithQq(credentials[0], credentials[1], userInfo.nickname, userInfo.figureurl_qq_2, userInfo.gender);
    }

    @Override
    public final void onError(UiError uiError) {
    }
}
