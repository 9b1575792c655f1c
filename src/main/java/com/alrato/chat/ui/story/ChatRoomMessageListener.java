/*
 * Receiver for chat room messages, delivered either one at a time or as a list.
 */
package com.alrato.chat.ui.story;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomMessageListener {

    public void onMessageReceived(ChatRoomMessage message);

    public void onMessagesReceived(List<ChatRoomMessage> messages);

}
