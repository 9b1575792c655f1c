/*
 * Notified by NimLoginCallback once its login request succeeds.
 */
package com.alrato.chat.ui.mine.account;

public interface LoginSuccessListener {
    void onLoginSuccess();
}
