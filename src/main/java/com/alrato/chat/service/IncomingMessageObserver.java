/*
 * Groups a batch of incoming chat room messages by numeric session id. Each group goes to the
 * RoomListener registered for that room in BBService.roomListeners, keeping arrival order within a
 * room.
 */
package com.alrato.chat.service;

import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

final class IncomingMessageObserver implements Observer<List<ChatRoomMessage>> {
    final BBService service;

    IncomingMessageObserver(BBService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(List<ChatRoomMessage> chatRoomMessages) {
        // A null or empty batch is ignored.
        if (chatRoomMessages == null || chatRoomMessages.isEmpty()) {
            return;
        }
        // Messages m1, m2, m3 for rooms 5, 7, 5 give {5:[m1,m3], 7:[m2]}, and the LinkedList keeps
        // m1 ahead of m3.
        HashMap<Long, List<ChatRoomMessage>> messages = new HashMap<>();
        for (ChatRoomMessage message : chatRoomMessages) {
            Long roomId;
            try {
                roomId = Long.valueOf(message.getSessionId());
            } catch (Exception e) {
                ELog.e(e.toString());
                // Returning here drops the whole batch. One session id that does not parse as a
                // long means no group is delivered, including groups already built from earlier
                // messages.
                return;
            }

            List<ChatRoomMessage> list;
            if (messages.containsKey(roomId)) {
                list = messages.get(roomId);
            } else {
                list = new LinkedList<>();
                messages.put(roomId, list);
            }
            list.add(message);
        }
        // HashMap order means rooms are visited in no particular order. Messages for a room with
        // no listener are only logged and then discarded.
        for (Long roomId : messages.keySet()) {
            if (service.roomListeners.containsKey(roomId)) {
                RoomListener listener = service.roomListeners.get(roomId);
                roomId.longValue();
                listener.onMessages(messages.get(roomId));
            } else {
                ELog.e("没有注册 room：" + roomId + "的IncomingMsg回调");
            }
        }
    }
}
