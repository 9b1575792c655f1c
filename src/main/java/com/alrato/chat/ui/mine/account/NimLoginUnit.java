/*
 * Gets a NIM account and token from the server and logs in to NIM with them, either right away or
 * after a delay.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.model.result.NimTokenResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.uikit.NimUIKit;
import com.android.volley.Request;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

public final class NimLoginUnit extends BaseController {
    @Override
    public final void cancelRequests(Context context) {
    }

    /**
     * A GET with an empty parameter map. NimTokenCallback stores the result and then calls the
     * listener's onAccountReady.
     */
    public final void requestNimToken(Context context, AccountCallback listener) {
        NetworkRequest.request(context, Request.Method.GET, "http://api.chat.example/bbc/api/rest/users/nim?", new HashMap<String, String>(), NimTokenResponseBean.class, new NimTokenCallback(this, context, listener));
    }

    /**
     * Hands the login to NimUIKit.doLogin, with a NimLoginCallback that keeps the listener, the
     * account and the token.
     */
    public static void loginNim(String account, String token, LoginSuccessListener listener) {
        NimUIKit.doLogin(new LoginInfo(account, token), new NimLoginCallback(listener, account, token));
    }

    /**
     * If the stored flag says a NIM session exists, logs out and clears the flag. It then
     * schedules NimAutoLoginTask on the main looper 3000 ms later. The delay applies whether or
     * not a logout happened, and the method returns before the login runs.
     */
    public static void relogin(String account, String token) {
        if (UserPreferences.getInstance().isHasLoginNim()) {
            ((AuthService) NIMClient.getService(AuthService.class)).logout();
            UserPreferences.getInstance().setHasLoginNim(false);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new NimAutoLoginTask(account, token), 3000);
    }
}
