/*
 * Binder through which callers drive chat-room membership on the NIM SDK, keeping the shared state
 * in the bound BBService. roomListeners maps room ids to listeners, roomCallbacks holds enter-room
 * callbacks stored before an IM login is started, and the remembered going-on room lives in
 * UserPreferences. register attaches the SDK observers when the first listener arrives and
 * unregister detaches them when the last one leaves. login enters a room at once when IM is
 * already logged in, and hands off to the service's IM login otherwise; logout and the
 * enter-failure path keep the remembered room in step with what was entered.
 */
package com.alrato.chat.service;

import android.os.Binder;

import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

public final class RoomServiceBinder extends Binder {

    /**
     * The service whose roomListeners and roomCallbacks maps and observer objects these methods
     * read and write directly.
     */
    final BBService service;

    public RoomServiceBinder(BBService service) {
        this.service = service;
    }

    /**
     * Switches the online-status and kick-out observers together, attaching when register is true
     * and detaching when false.
     */
    private static void observeRoomStatus(Observer<ChatRoomStatusChangeData> onlineStatus, Observer<ChatRoomKickOutEvent> kickOutObserver, boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    private static void observeRoomMessages(Observer<List<ChatRoomMessage>> incomingChatRoomMsg, boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    private static void observeNotifications(Observer<CustomNotification> customNotificationObserver, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * 重新进入所有已注册的房间
     */
    public final void reLogin() {
        ELog.d("relogin Event");
        // The null check lets this run before anything was registered; each key is a room that
        // still has a listener, so only those rooms are re-entered.
        if (service.roomListeners != null && service.roomListeners.size() > 0) {
            for (Long roomId : service.roomListeners.keySet()) {
                EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
                // Each room gets its own ReLoginCallback carrying its id, so a failure log names
                // the room that failed.
                NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new ReLoginCallback(this, roomId));
            }
        }
    }

    public final void logout(long roomId) {
        ELog.e("logout roomId:" + roomId);
        // Clearing the remembered room matters because login skips entering a room equal to it;
        // without this, logging back into the same room would report success without entering.
        if (roomId == UserPreferences.getInstance().getGoingOnRoom()) {
            UserPreferences.getInstance().setGoingOnRoom(0);
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(roomId));
        service.roomListeners.remove(roomId);
    }

    /**
     * 注册房间,注册第一个的时候开始监听登录IM，
     *
     * @param roomId   要注册的房间号
     * @param listener 注册的房间监听器
     */
    public final void register(long roomId, RoomListener listener) {
        // Only the first registration does setup: an empty map means the SDK observers are not yet
        // attached.
        if (service.roomListeners.size() == 0) {
            long lastRoom = UserPreferences.getInstance().getGoingOnRoom();
            //注册后首次登录
            AutoLoginCallback autoLoginCallback = new AutoLoginCallback(this);
            // Without an IM login, the last room's callback is stored in roomCallbacks under that
            // id and the service's auto login is started; with a login, the last room is entered
            // directly. A lastRoom of 0 or less skips the room step but not the login.
            if (!UserPreferences.getInstance().isHasLoginNim()) {
                if (lastRoom > 0) {
                    service.roomCallbacks.put(lastRoom, autoLoginCallback);//注册上次房间回调
                }
                service.autoLoginNim();
            } else {
                //已经登录，重新enterRoom 自动登录直播间
                if (lastRoom > 0) {
                    EnterChatRoomData data = new EnterChatRoomData(String.valueOf(lastRoom));
                    NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(autoLoginCallback);
                }
            }
            ELog.e("注册监听");
            // Attached once here and detached in unregister when the last listener leaves.
            observeRoomStatus(service.roomStatusObserver, service.kickOutObserver, true);
            observeRoomMessages(service.incomingMessageObserver, true);
            observeNotifications(service.customNotificationObserver, true);
        }
        // A duplicate registration only logs; the put below replaces the earlier listener, so one
        // room holds one listener.
        if (service.roomListeners.containsKey(roomId)) {//已经注册了
            ELog.d("已经注册 roomId：" + roomId + " 的roomCallBack ");
        }
        service.roomListeners.put(roomId, listener);
    }

    /**
     * @param roomId   房间号
     * @param callback 进入房间的回调
     */
    public final void login(Long roomId, RequestCallback<EnterChatRoomResultData> callback) {
        // Three outcomes: a room other than the remembered one is entered now; the remembered room
        // is answered with onSuccess(null) without calling the SDK; with no IM login the callback
        // is stored for roomId and the service login is started.
        if (UserPreferences.getInstance().isHasLoginNim()) {//已经登录了IM sdk
            if (!roomId.equals(UserPreferences.getInstance().getGoingOnRoom())) {//新的房间号
                ELog.e("login roomId:" + roomId);
                EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
                final long enteringRoom = roomId;
                // Read before the remembered room is overwritten below, so a failed entry can fall
                // back to it.
                final long previousRoom = UserPreferences.getInstance().getGoingOnRoom();
                final RequestCallback<EnterChatRoomResultData> target = callback;
                // Forwards every outcome to the caller's callback when one was given, and on
                // failure or exception first rolls the remembered room back.
                NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        if (target != null) {
                            target.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        restoreGoingOnRoom(enteringRoom, previousRoom);
                        if (target != null) {
                            target.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        restoreGoingOnRoom(enteringRoom, previousRoom);
                        if (target != null) {
                            target.onException(exception);
                        }
                    }
                });
                // The new room is remembered as soon as the request is sent, not on success, so an
                // immediate second login for the same room is treated as already entered.
                UserPreferences.getInstance().setGoingOnRoom(roomId);
            } else {
                ELog.e("上次已经登录进去 roomId:" + roomId + " 无视本次 login");
                callback.onSuccess(null);//上次已经登录，同一个roomId，本次不再登录,直接返回成功
            }
        } else {//还未登录IM，要先IM登录成功后，再登录进房间
            service.roomCallbacks.put(roomId, callback);
            service.autoLoginNim();
        }
    }

    /**
     * Rolls back only if the remembered room is still the one that failed: with previous 7 and
     * entering 12, a remembered 12 becomes 7, but a remembered 15 set by a later login is left
     * alone.
     */
    private static void restoreGoingOnRoom(long enteringRoom, long previousRoom) {
        if (UserPreferences.getInstance().getGoingOnRoom() == enteringRoom) {
            UserPreferences.getInstance().setGoingOnRoom(previousRoom);
        }
    }

    /**
     * 登录IM和进入房间
     *
     * @param account   IM账号
     * @param imToken   IM令牌
     * @param defRoomId 房间号
     * @param callback  进入房间的回调
     */
    public final void loginWithCredentials(String account, String imToken, long defRoomId, RequestCallback<EnterChatRoomResultData> callback) {
        // No room is entered here directly; the callback is only stored under defRoomId and the
        // credentials go to the service's loginNim.
        service.roomCallbacks.put(defRoomId, callback);
        service.loginNim(account, imToken);
    }

    public final void unregister(long roomId) {
        // An unknown room only logs; the remove and the empty check still run.
        if (!service.roomListeners.containsKey(roomId)) {
            ELog.d("没有注册 roomId：" + roomId + " 的roomCallBack ");
        }
        service.roomListeners.remove(roomId);
        // Once the last listener is gone every observer attached in register is detached, so a
        // later first register attaches them again.
        if (service.roomListeners.size() == 0) {//如果没有注册的room了，移除监听，
            service.roomListeners.clear();
            observeRoomStatus(service.roomStatusObserver, service.kickOutObserver, false);
            observeRoomMessages(service.incomingMessageObserver, false);
            observeNotifications(service.customNotificationObserver, false);
            ELog.e("取消监听");
        }
    }
}
