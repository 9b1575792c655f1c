/*
 * Relays chat room kick-out events to BBService's room listeners. A kick caused by a conflicting
 * login shows a toast and calls onKickOut on every registered room. Any other reason goes only to
 * the listener of the room named in the event.
 */
package com.alrato.chat.service;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;

final class KickOutObserver implements Observer<ChatRoomKickOutEvent> {
    final BBService service;

    KickOutObserver(BBService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(ChatRoomKickOutEvent roomKickOutEvent) {
        if (roomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN) {
            CommonUtils.showToast(service.context, R.string.muti_login);
            for (Long roomId : service.roomListeners.keySet()) {
                service.roomListeners.get(roomId).onKickOut(roomKickOutEvent);
            }
        } else {
            // The event's room id is parsed as a long to match the map's keys. A room without a
            // listener is logged and otherwise ignored.
            Long roomId = Long.valueOf(roomKickOutEvent.getRoomId());
            if (service.roomListeners.containsKey(roomId)) {
                service.roomListeners.get(roomId).onKickOut(roomKickOutEvent);
                ELog.e("您已被踢出哔场，原因:" + roomKickOutEvent.getReason());
            } else {
                ELog.e("没有注册 room：" + roomKickOutEvent.getRoomId() + "的KickOut回调");
            }
        }
    }
}
