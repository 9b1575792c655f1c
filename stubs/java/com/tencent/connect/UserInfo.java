/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which talks to the QQ app:
 * it signs nobody in and shares nothing; each request reports cancel to its listener.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** The signed-in user's profile: there is none to give. */
    public void getUserInfo(IUiListener listener) {
        QQToken.reportCancel(listener);
    }
}
