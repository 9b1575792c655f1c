/*
 * Callbacks a login-info screen implements for loading, messages, success and reset.
 */
package com.alrato.chat.ui.mine.login;

public interface LoginInfoView {
    void hideLoading();

    void onSuccess();

    void reset();

    void showLoading();

    void showMessage(String str);
}
