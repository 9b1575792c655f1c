/*
 * Static entry point to the NIM SDK. setAccount records an account id, and doLogin hands the login
 * info to AuthService and attaches callback to the result.
 */
package com.alrato.chat.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录入口：记下当前账号，登录交给 AuthService
 */
public final class NimUIKit {
    private static String account;

    public static void setAccount(String accid) {
        account = accid;
    }

    public static void doLogin(LoginInfo loginInfo, RequestCallback callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }
}
