package com.alrato.chat.service;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

/**
 * 房间聊天室的消息回调
 */
public interface RoomListener {
    /**
     * 接收到消息通知
     */
    void onMessages(List<ChatRoomMessage> messages);

    /**
     * 状态发生变化
     */
    void onStatusChanged(long roomId, ChatRoomStatusChangeData extension);

    /**
     * 被踢掉
     */
    void onKickOut(ChatRoomKickOutEvent kickOutEvent);
}
