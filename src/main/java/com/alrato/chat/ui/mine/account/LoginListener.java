/*
 * Receives the outcome of a third-party login; the string is the account type.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.LoginResponseBean;

public interface LoginListener {
    void onLoginFailed(LoginResponseBean loginResponseBean, String str);

    void onLoginSuccess(String str);
}
