/*
 * Bound service that keeps per-room state for chat rooms. It holds a binder returned to clients,
 * room entry callbacks waiting for login, and listeners keyed by numeric room id. The observer
 * fields parse room ids from nimlib events and dispatch to those listeners. autoLoginNim logs in
 * with stored credentials or fetches new ones, and LoginSuccessCallback then replays the pending
 * room callbacks.
 */
package com.alrato.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.account.NimLoginUnit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.List;

public class BBService extends Service {
    /**
     * Application context set in onCreate. Observers and callbacks read it, so they depend on
     * onCreate having run.
     */
    Context context;
    final RoomServiceBinder binder = new RoomServiceBinder(this);

    /**
     * Room entry callbacks keyed by room id, held until login succeeds. LoginSuccessCallback then
     * passes each one to binder.login and clears the map.
     */
    HashMap<Long, RequestCallback<EnterChatRoomResultData>> roomCallbacks = new HashMap<>();

    Observer<CustomNotification> customNotificationObserver = new CustomNotificationObserver(this);

    Observer<ChatRoomKickOutEvent> kickOutObserver = new KickOutObserver(this);

    Observer<ChatRoomStatusChangeData> roomStatusObserver = new RoomStatusObserver(this);

    Observer<List<ChatRoomMessage>> incomingMessageObserver = new IncomingMessageObserver(this);

    /**
     * Set to true by RoomStatusObserver when a room reports LOGINED.
     */
    boolean loggedIn = false;

    /**
     * The observers look up each event's room here and only log when no listener is registered for
     * it.
     */
    HashMap<Long, RoomListener> roomListeners = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Logs in with the stored account, or requests an account first
    void autoLoginNim() {
        // The account is read with getAvatar and the token with getNickname. These are the same
        // slots LoginSuccessCallback writes after a successful login, so a previous login is
        // reused.
        String account = UserInfoStore.getInstance(context).getAvatar();
        String token = UserInfoStore.getInstance(context).getNickname();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            loginNim(account, token);
        } else {
            // When either value is empty, new credentials are requested, and LoginCallbackAdapter
            // passes them on to loginNim.
            new NimLoginUnit().requestNimToken(context, new LoginCallbackAdapter(this));
        }
    }

    public final void loginNim(final String account, final String token) {
        // On success, LoginSuccessCallback stores this account and token and replays the pending
        // room callbacks.
        NimLoginUnit.loginNim(account, token, new LoginSuccessCallback(this, account, token));
    }
}
