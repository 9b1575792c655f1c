/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.LocalChatRoom;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.util.UUID;

/** Builds outgoing messages from the logged-in account, status sending. */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    private static ChatRoomMessageImpl create(String roomId, MsgTypeEnum type) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(UUID.randomUUID().toString(), roomId, type,
                System.currentTimeMillis(), MsgDirectionEnum.Out);
        message.setFromAccount(LocalChatRoom.INSTANCE.getAccount());
        return message;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    /** duration is the clip's length in milliseconds. */
    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        AudioAttachment attachment = new AudioAttachment();
        attachment.setPath(file.getPath());
        attachment.setDuration(duration);
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.audio);
        message.setAttachment(attachment);
        return message;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.image);
        message.setAttachment(attachment);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl message = create(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }
}
