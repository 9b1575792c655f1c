/*
 * StatusCallback plus callbacks for loaded user info, network status, progress stages and a
 * removed record's position.
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.model.result.UserInfoResponseBean;

public interface UserInfoView extends StatusCallback {
    void onUserInfoLoaded(UserInfoResponseBean ui);
    void onStatusChanged(int networkStatus);
    void onProgress(int stage);
    void onRecordRemoved(int position);
}
