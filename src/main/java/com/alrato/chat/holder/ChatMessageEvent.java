/*
 * Carries chat-room messages in one of two shapes: a list with action "incoming_message", or a
 * single message with action "send_message", leaving the other field null.
 */
package com.alrato.chat.holder;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public final class ChatMessageEvent {
    public ChatMessageEvent(List<ChatRoomMessage> msgs) {
        action = "incoming_message";
        this.messages = msgs;
    }

    public ChatMessageEvent(ChatRoomMessage msg) {
        action = "send_message";
        this.message = msg;
    }

    public List<ChatRoomMessage> messages;

    public ChatRoomMessage message;

    public String action;
}
