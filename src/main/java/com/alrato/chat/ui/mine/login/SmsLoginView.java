/*
 * Callbacks that LoginPresenter's request callbacks drive on the SMS login screen.
 */
package com.alrato.chat.ui.mine.login;

public interface SmsLoginView {
    void hideLoading();
    void showMessage(String str);
    void showLoading();
    void startCountdown();
    void onLoginSucceeded(String loginType);
    void onBindRequired(String unionId);
}
