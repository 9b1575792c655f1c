/*
 * Runs after a successful login. It records the account in SessionConfig, saves the account and
 * token where autoLoginNim reads them back, then hands every room callback queued in roomCallbacks
 * to the binder and empties the queue.
 */
package com.alrato.chat.service;

import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.account.LoginSuccessListener;

import java.util.Iterator;

final class LoginSuccessCallback implements LoginSuccessListener {
    final BBService service;
    final String userName;
    final String userToken;

    LoginSuccessCallback(BBService service, String userName, String userToken) {
        this.service = service;
        this.userName = userName;
        this.userToken = userToken;
    }

    @Override
    public final void onLoginSuccess() {
        SessionConfig.setAccount(userName);
        // setAvatar holds the account and setNickname holds the token, matching the getters
        // autoLoginNim uses.
        UserInfoStore userInfoStore = UserInfoStore.getInstance(service.context);
        userInfoStore.setAvatar(userName);
        userInfoStore.setNickname(userToken);

        Long roomId;
        for (Iterator<Long> it = service.roomCallbacks.keySet().iterator();
             it.hasNext(); ) {
            roomId = it.next();
            service.binder.login(roomId, service.roomCallbacks.get(roomId));
        }
        // The map is cleared after the loop, not inside it, because changing a HashMap while
        // iterating its key set throws ConcurrentModificationException.
        service.roomCallbacks.clear();
    }
}
