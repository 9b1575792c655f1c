package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.callback.IndexedCallback;
import com.alrato.chat.model.result.UserInfoResponseBean;

/**
 * Receives loaded profile data and network status changes.
 */
public interface UserInfoView extends IndexedCallback {
    void onUserInfoLoaded(UserInfoResponseBean ui);
    void onStatusChanged(int networkStatus);
}
