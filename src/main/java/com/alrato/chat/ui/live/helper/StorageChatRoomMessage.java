/*
 * Presents a stored ChatRoomStorageBean as a NIM ChatRoomMessage. Most getters read the bean's
 * fields, and the content, sender, direction, status and attach-status setters write back to it,
 * so changes land on the shared bean. The push, anti-spam, config and chat room extension members
 * return null, 0 or false or ignore their argument. getAttachment builds a new attachment from the
 * bean's raw attach string on every call, picking the kind by message type.
 */
package com.alrato.chat.ui.live.helper;

import com.alrato.chat.model.ChatRoomStorageBean;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

import org.json.JSONObject;

public final class StorageChatRoomMessage implements ChatRoomMessage {
    /**
     * Backing bean set by the constructor; every storage-backed method needs it to be non-null.
     */
    ChatRoomStorageBean storage;

    @Override
    public final SessionTypeEnum getSessionType() {
        return storage.sessionType;
    }

    @Override
    public final MsgDirectionEnum getDirect() {
        return storage.msgDirectionEnum;
    }

    @Override
    public final MsgTypeEnum getMsgType() {
        return storage.msgType;
    }

    @Override
    public final Map<String, Object> getLocalExtension() {
        return storage.localExtension;
    }

    @Override
    public final void setLocalExtension(Map<String, Object> map) {

    }

    @Override
    public final String getSessionId() {
        return storage.sessionId;
    }

    @Override
    public final String getUuid() {
        return storage.uuid;
    }

    @Override
    public final long getTime() {
        return storage.time;
    }

    @Override
    public final String getContent() {
        return storage.content;
    }

    @Override
    public final void setContent(String string) {
        // Writes through to the bean, so anything else holding the same bean sees the new content.
        storage.content = string;
    }

    @Override
    public final String getFromAccount() {
        return storage.fromAccount;
    }

    @Override
    public final void setFromAccount(String string) {
        storage.fromAccount = string;
    }

    @Override
    public final void setDirect(MsgDirectionEnum msgDirectionEnum) {
        storage.msgDirectionEnum = msgDirectionEnum;
    }

    @Override
    public final CustomMessageConfig getConfig() {
        return null;
    }

    @Override
    public final void setConfig(CustomMessageConfig customMessageConfig) {

    }

    @Override
    public final void setAttachment(MsgAttachment msgAttachment) {

    }

    @Override
    public final MsgStatusEnum getStatus() {
        return storage.status;
    }

    @Override
    public final void setStatus(MsgStatusEnum msgStatusEnum) {
        storage.status = msgStatusEnum;
    }

    @Override
    public final AttachStatusEnum getAttachStatus() {
        return storage.attachStatus;
    }

    @Override
    public final void setAttachStatus(AttachStatusEnum attachStatusEnum) {
        storage.attachStatus = attachStatusEnum;
    }

    @Override
    public final boolean isRemoteRead() {
        // Stored messages always report themselves as not read remotely.
        return false;
    }

    @Override
    public final NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    @Override
    public final void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {

    }

    @Override
    public final Map<String, Object> getRemoteExtension() {
        return storage.remoteExtension;
    }

    @Override
    public final void setRemoteExtension(Map<String, Object> map) {

    }

    @Override
    public final ChatRoomMessageExtension getChatRoomMessageExtension() {
        return null;
    }

    @Override
    public final MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public final void setMemberPushOption(MemberPushOption memberPushOption) {

    }

    @Override
    public final String getPushContent() {
        return null;
    }

    @Override
    public final void setPushContent(String string) {

    }

    @Override
    public final Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public final void setPushPayload(Map<String, Object> map) {

    }

    @Override
    public final int getFromClientType() {
        // Stored messages report client type 0.
        return 0;
    }

    @Override
    public final String getFromNick() {
        return storage.fromNick;
    }

    /**
     * Matches by uuid only; the bean's uuid must be non-null, and a null argument throws.
     */
    @Override
    public final boolean isTheSame(IMMessage imMessage) {
        return storage.uuid.equals(imMessage.getUuid());
    }

    @Override
    public final MsgAttachment getAttachment() {
        MsgAttachment msgAttachment = null;
        // Text messages and unrecognised types return null. Image and audio attachments are parsed
        // by the SDK classes from the attach JSON, and custom ones by CommandAttachment.
        if (storage.msgType == MsgTypeEnum.text) {
            ELog.d("text 没有attachment");
        } else if (storage.msgType == MsgTypeEnum.image) {
            msgAttachment = new ImageAttachment(storage.attach);
        } else if (storage.msgType == MsgTypeEnum.audio) {
            msgAttachment = new AudioAttachment(storage.attach);
            long dur = ((AudioAttachment) msgAttachment).getDuration();
            // Missing duration: read it from the raw attachment JSON.
            if (dur <= 0) {
                try {
                    // A "duration" key is used before "dur"; for example {"dur":3000} sets 3000. A
                    // parse failure is logged, and the attachment keeps whatever duration it
                    // already had.
                    JSONObject json = new JSONObject(storage.attach);
                    if (json.has("duration"))
                        ((AudioAttachment) msgAttachment).setDuration(json.optLong("duration", 0));
                    else if (json.has("dur"))
                        ((AudioAttachment) msgAttachment).setDuration(json.optLong("dur", 0));
                } catch (Exception e) {
                    ELog.e(e);
                }
            }

        } else if (storage.msgType == MsgTypeEnum.custom) {
            // Every custom message is read as a CommandAttachment.
            msgAttachment = new CommandAttachment(storage.attach);
        } else {
            ELog.e("异常类型");
        }
        return msgAttachment;
    }

    /**
     * Keeps the given bean itself, not a copy.
     */
    public StorageChatRoomMessage(ChatRoomStorageBean storage) {
        this.storage = storage;
    }
}
