/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Rebuilds custom attachments from their JSON; registered through MsgService. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
