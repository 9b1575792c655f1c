/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
    private final String roomId;

    public ChatRoomInfo(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
