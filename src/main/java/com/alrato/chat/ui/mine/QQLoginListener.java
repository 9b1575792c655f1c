package com.alrato.chat.ui.mine;

import android.text.TextUtils;

import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.ELog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * First step of binding QQ: saves openid and access token, then asks for the union id. A cancel or
 * an error closes the loading dialog shown before the QQ login.
 */
final class QQLoginListener implements IUiListener {
    final PersonalCenterActivity activity;

    QQLoginListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.hideLoading();
    }

    @Override
    public final void onComplete(Object response) {
        String openId = null;
        String accessToken = null;
        try {
            JSONObject json = new JSONObject(response.toString());
            openId = json.optString("openid");
            accessToken = json.optString("access_token");
            ThirdPartyPreferences.getInstance(activity.appContext).setQqCredentials(openId, accessToken);
        } catch (Exception e) {
            ELog.e(e);
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
            activity.hideLoading();
        } else {
            activity.requestQqUnionId(accessToken);
        }
    }

    @Override
    public final void onError(UiError uiError) {
        activity.hideLoading();
    }
}
