/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which talks to the QQ app:
 * it signs nobody in and shares nothing; each request reports cancel to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The sign-in of this instance: nobody is signed in. */
    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        QQToken.reportCancel(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QQToken.reportCancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQToken.reportCancel(listener);
    }
}
