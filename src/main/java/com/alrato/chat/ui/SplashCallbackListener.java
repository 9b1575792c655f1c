/*
 * Passes the username and password it receives straight to SplashActivity.autoLogin, so the login
 * starts as soon as the account is ready.
 */
package com.alrato.chat.ui;

import com.alrato.chat.ui.mine.account.AccountCallback;

/**
 * Forwards the two account strings to the activity.
 */
final class SplashCallbackListener implements AccountCallback {
    private final SplashActivity activity;

    SplashCallbackListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountReady(String username, String password) {
        activity.autoLogin(username, password);
    }
}
