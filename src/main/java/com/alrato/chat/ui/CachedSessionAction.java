/*
 * On a successful login, stores cacheKey as the session account and, in the shared UserInfoStore,
 * as the avatar, and stores cacheValue as the nickname; both strings are fixed when the action is
 * built.
 */
package com.alrato.chat.ui;

import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.account.LoginSuccessListener;

/**
 * Stores the given account strings when invoked.
 */
final class CachedSessionAction implements LoginSuccessListener {
    private final SplashActivity activity;
    private final String cacheKey;
    private final String cacheValue;

    CachedSessionAction(SplashActivity activity, String cacheKey, String cacheValue) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    @Override
    public void onLoginSuccess() {
        SessionConfig.setAccount(cacheKey);
        UserInfoStore userInfoStore = UserInfoStore.getInstance(activity.getApplicationContext());
        userInfoStore.setAvatar(cacheKey);
        userInfoStore.setNickname(cacheValue);
    }
}
