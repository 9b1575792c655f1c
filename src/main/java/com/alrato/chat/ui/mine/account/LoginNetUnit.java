/*
 * Posts third-party login credentials and device identifiers. ThirdPartyLoginCallback handles the
 * response and reports through the public listener field.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;

import com.android.volley.Request;
import java.util.HashMap;

public final class LoginNetUnit extends BaseController {
    /**
     * Must be set before thirdLogin is called, because ThirdPartyLoginCallback calls it without a
     * null check, on both success and failure.
     */
    public LoginListener listener;

    /**
     * thirdLogin passes no tag with its request, so this has nothing to cancel.
     */
    @Override
    public final void cancelRequests(Context context) {
    }

    public final void thirdLogin(Context context, String type, String openId, String accessToken, String screenName, String avatar, String gender) {
        HashMap<String, String> map = new HashMap();
        map.put("app_key", "YOUR_APP_KEY");
        map.put("account_type", type);
        map.put("access_token", accessToken);
        map.put("open_id", openId);
        map.put("open_username", screenName);
        map.put("avatar", avatar);
        map.put("gender", gender);
        // idfa is always sent as an empty string. imei and mac come from SettingsManager.
        map.put("idfa", "");
        map.put("imei", SettingsManager.getInstance(context).getImei());
        map.put("mac", SettingsManager.getInstance(context).getMac());
        NetworkRequest.request(context, Request.Method.POST, "http://api.chat.example/bbc/api/rest/users/third/login?", map, LoginResponseBean.class, new ThirdPartyLoginCallback(this, context, type));
    }
}
