/*
 * Converts chat room messages into the flat row form kept in the cache, from two sources. A live
 * IM message has its fields copied one to one. A history message from the server has its fields
 * mapped, with its message type chosen from msg_type. Both factories fill the same fields, so
 * later code reads one shape whatever the source.
 */
package com.alrato.chat.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.ChatRoomMsgRespBean;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat room message as it is kept in the ChatRoomCache table; StorageChatRoomMessage shows it
 * as a ChatRoomMessage again. attach holds the attachment as JSON, in the form the attachment's
 * own string constructor reads.
 */
public class ChatRoomStorageBean {
    public String uuid;
    public String sessionId;
    public SessionTypeEnum sessionType;
    public MsgTypeEnum msgType;
    public MsgDirectionEnum msgDirectionEnum;
    public MsgStatusEnum status;
    public AttachStatusEnum attachStatus;
    public long time;
    public String content;
    public String fromAccount;
    public String fromNick;
    public String attach;
    public Map<String, Object> remoteExtension;
    public Map<String, Object> localExtension;

    public static ChatRoomStorageBean generateFromMsgBean(ChatRoomMessage message) {
        ChatRoomStorageBean bean = new ChatRoomStorageBean();
        bean.uuid = message.getUuid();
        bean.sessionId = message.getSessionId();
        bean.sessionType = message.getSessionType();
        bean.msgType = message.getMsgType();
        bean.msgDirectionEnum = message.getDirect();
        bean.status = message.getStatus();
        bean.attachStatus = message.getAttachStatus();
        bean.time = message.getTime();
        bean.content = message.getContent();
        bean.fromAccount = message.getFromAccount();
        bean.fromNick = message.getFromNick();
        MsgAttachment attachment = message.getAttachment();
        // CommandAttachment is checked first and serialized with its own toJsonString. Any other
        // attachment uses toJson(false), and a message without an attachment leaves attach null.
        if (attachment instanceof CommandAttachment) {
            bean.attach = ((CommandAttachment) attachment).toJsonString();
        } else if (attachment != null) {
            bean.attach = attachment.toJson(false);
        }
        bean.remoteExtension = message.getRemoteExtension();
        bean.localExtension = message.getLocalExtension();
        return bean;
    }

    /**
     * A message of the episode's history from the server. Its ext (the role) becomes the remote
     * extension, its msg_type the extension's msgType; pictures and audio keep their body as the
     * attachment. Messages sent by selfUid count as outgoing.
     */
    public static ChatRoomStorageBean generateFromServerBean(ChatRoomMsgRespBean.ChatRoomServerMsgBean msg, String selfUid) {
        ChatRoomStorageBean bean = new ChatRoomStorageBean();
        bean.uuid = msg.id;
        // The session id is the ground id as text, so messages of one episode share one session.
        bean.sessionId = String.valueOf(msg.ground_id);
        bean.sessionType = SessionTypeEnum.ChatRoom;
        // Server history is stored with these constant values: the message is marked successful
        // and its attachment transferred.
        bean.status = MsgStatusEnum.success;
        bean.attachStatus = AttachStatusEnum.transferred;
        bean.time = msg.time_tag;
        bean.fromAccount = String.valueOf(msg.uid);
        bean.fromNick = msg.nick_name;
        // The ids are compared as strings: uid 42 with selfUid "42" gives Out, while a null
        // selfUid or another user's id gives In.
        bean.msgDirectionEnum = bean.fromAccount.equals(selfUid) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        bean.remoteExtension = new HashMap<>();
        if (!TextUtils.isEmpty(msg.ext)) {
            // The keys of the ext JSON are copied before msgType is put, so a msgType key inside
            // ext is overwritten.
            bean.remoteExtension.putAll(JSON.parseObject(msg.ext));
        }
        bean.remoteExtension.put("msgType", msg.msg_type);
        // Case is ignored, so "picture" also maps to image. Any other type, including null,
        // becomes text with the body as content.
        if ("PICTURE".equalsIgnoreCase(msg.msg_type)) {
            bean.msgType = MsgTypeEnum.image;
            bean.attach = msg.msg_body;
        } else if ("AUDIO".equalsIgnoreCase(msg.msg_type) || "PHONE_CALL".equalsIgnoreCase(msg.msg_type)) {
            bean.msgType = MsgTypeEnum.audio;
            bean.attach = msg.msg_body;
        } else {
            bean.msgType = MsgTypeEnum.text;
            bean.content = msg.msg_body;
        }
        return bean;
    }
}
