/*
 * Handles the reply to the WeChat code-for-token request and then asks for the user's profile. An
 * error or a reply without access token or unionid shows a toast and closes the activity.
 * Otherwise the credentials are stored in ThirdPartyPreferences according to the activity's
 * loginState, and a user-info request is posted with UserInfoCallback, which later closes the
 * activity.
 */
package com.alrato.chat.wxapi;

import android.text.TextUtils;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.WXTokenBean;
import com.alrato.chat.model.WXUserInfoBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

final class TokenCallback extends ResponseCallback {
    final WXEntryActivity activity;
    final String appId;
    final String appSecret;

    TokenCallback(WXEntryActivity activity1, String appId1, String appSecret1) {
        super();
        activity = activity1;
        appId = appId1;
        appSecret = appSecret1;
    }

    @Override
    public final void onError(ac error) {
        // Ends the login flow: no profile request follows, and the activity closes.
        CommonUtils.showToastText(activity, activity.getString(R.string.net_error));
        activity.finish();
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        WXTokenBean access = (WXTokenBean) result;
        // Both values are required; this check also lets the later unionid.equalsIgnoreCase call
        // assume a non-null unionid.
        if (TextUtils.isEmpty(access.access_token)
                || TextUtils.isEmpty(access.unionid)) {
            CommonUtils.showToastText(activity, "服务器请求错误");
            activity.finish();
            return;
        }

        ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(activity);
        // Login and Bind both overwrite the stored WeChat credentials directly.
        if (!activity.loginState.equalsIgnoreCase("Withdraw")) {
            prefs.setWechatCredentials(access.openid, access.unionid,
                    access.access_token);
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", appId);
            params.put("secret", appSecret);
            params.put("access_token", access.access_token);
            params.put("openid", access.openid);
            params.put("grant_type", "snsapi_userinfo");
            String url = "https://api.weixin.qq.com/sns/userinfo?";
            // The activity stays open until UserInfoCallback finishes it.
            NetworkRequest.postRequest(activity, url, params, WXUserInfoBean.class, new UserInfoCallback(activity));
        } else {
            // In Withdraw mode an existing binding is kept: only its openid is refreshed, and only
            // when the unionid matches the bound one. With no binding, these credentials become
            // the primary ones.
            if (prefs.isWechatBinded()) {
                if (access.unionid
                        .equalsIgnoreCase(prefs.getWechatUnionId())) {
                    prefs.setWechatOpenId(access.openid);
                }
            } else {
                prefs.setWechatCredentials(access.openid, access.unionid,
                        access.access_token);
            }
            // Withdraw credentials are always stored separately, whether or not they match the
            // binding.
            prefs.setWechatWithdrawCredentials(access.openid, access.unionid, access.access_token);
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", appId);
            params.put("secret", appSecret);
            params.put("access_token", access.access_token);
            params.put("openid", access.openid);
            params.put("grant_type", "snsapi_userinfo");
            String url = "https://api.weixin.qq.com/sns/userinfo?";
            NetworkRequest.postRequest(activity, url, params, WXUserInfoBean.class, new UserInfoCallback(activity));
        }
    }
}
