/*
 * Logs chat room connection status changes. It marks BBService as logged in on LOGINED and shows a
 * network-error toast on NET_BROKEN. Every status, including ones not branched on, is then
 * forwarded to the listener of its room.
 */
package com.alrato.chat.service;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

final class RoomStatusObserver implements Observer<ChatRoomStatusChangeData> {
    final BBService service;

    RoomStatusObserver(BBService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(ChatRoomStatusChangeData statusChangeData) {
        if (statusChangeData.status == StatusCode.CONNECTING) {
            ELog.d(BBService.class.getSimpleName(), "ChatRoomStatusChange 连接中...");
        } else if (statusChangeData.status == StatusCode.LOGINING) {
            ELog.d(BBService.class.getSimpleName(), "ChatRoomStatusChange 登录中...");
        } else if (statusChangeData.status == StatusCode.LOGINED) {
            // This is the only place loggedIn is set true.
            service.loggedIn = true;
            ELog.d(BBService.class.getSimpleName(), "ChatRoomStatusChange 已登录...");
        } else if (statusChangeData.status == StatusCode.UNLOGIN) {
            if (service.loggedIn) {

            }
        } else if (statusChangeData.status == StatusCode.NET_BROKEN) {
            ELog.e(BBService.class.getSimpleName(), "ChatRoomStatusChange 网络异常...");
            // The toast is shown on every NET_BROKEN event, with no throttling.
            CommonUtils.showToast(service.context, R.string.net_error);
        }

        // roomId stays null when the id is not numeric, which routes the event to the
        // unregistered-room log instead of a listener.
        Long roomId = null;
        try {
            roomId = Long.valueOf(statusChangeData.roomId);
        } catch (NumberFormatException e) {
            // not a numeric room id; treated as unregistered
        }
        // The listener receives both the parsed id and the raw status data.
        if (roomId != null && service.roomListeners.containsKey(roomId)) {
            service.roomListeners.get(roomId).onStatusChanged(roomId, statusChangeData);
        } else {
            ELog.e("没有注册 room：" + statusChangeData.roomId + "的StatusChange回调");
        }
    }
}
