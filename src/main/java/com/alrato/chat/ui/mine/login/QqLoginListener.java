/*
 * Receives the QQ login response and saves its openid and access_token in ThirdPartyPreferences.
 * When both are present, it asks SmsLoginActivity to fetch the union ID with the token. Cancel and
 * error only log.
 */
package com.alrato.chat.ui.mine.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqLoginListener implements IUiListener {
    final SmsLoginActivity activity;

    QqLoginListener(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void onCancel() {
        ELog.e("cancel");
    }

    @Override
    public final void onComplete(Object response) {
        String openId = null;
        String accessToken = null;
        try {
            JSONObject json = new JSONObject(response.toString());
            openId = json.optString("openid");
            accessToken = json.optString("access_token");
            // The credentials are saved even if empty, before the check below runs.
            ThirdPartyPreferences.getInstance(activity.appContext).setQqCredentials(openId, accessToken);
        } catch (Exception e) {
            ELog.e(e);
        }
        // A parse failure leaves both values null, so the union-ID step is skipped with no message
        // to the user.
        if (!(TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken))) {
            activity.requestQqUnionId(accessToken);
        }
    }

    @Override
    public final void onError(UiError uiError) {
        ELog.e(JSON.toJSONString(uiError));
    }
}
