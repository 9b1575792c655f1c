/*
 * Receives the result of a NIM SDK login and records it in UserPreferences as the has-logged-in
 * flag. Exceptions and failure codes clear the flag and log the nim id, while success sets the
 * flag, notifies the optional LoginSuccessListener and logs the returned account.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class NimLoginCallback implements RequestCallback {
    final LoginSuccessListener listener;
    final String nimId;
    final String nimToken;

    NimLoginCallback(LoginSuccessListener loginSuccessListener, String str, String str2) {
        this.listener = loginSuccessListener;
        this.nimId = str;
        this.nimToken = str2;
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onException(Throwable th) {
        // Both exceptions and failure codes reset the flag, so a failed relogin does not leave an
        // earlier true value in place.
        UserPreferences.getInstance().setHasLoginNim(false);
        ELog.e("NimNetUnit", "登录云信异常：" + th + "  nim_id：" + this.nimId);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onFailed(int i) {
        UserPreferences.getInstance().setHasLoginNim(false);
        ELog.e("NimNetUnit", "登录云信失败：" + i + "  nim_id：" + this.nimId);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onSuccess(Object obj) {
        LoginInfo loginInfo = (LoginInfo) obj;
        UserPreferences.getInstance().setHasLoginNim(true);
        // The listener may be null when the caller needs no notification.
        if (this.listener != null) {
            this.listener.onLoginSuccess();
        }
        ELog.d("NimNetUnit", "登录云信成功 " + loginInfo.getAccount());
    }
}
