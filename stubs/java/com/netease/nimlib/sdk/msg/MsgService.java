/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    /** Downloads the attachment's url (or its thumbnail) into a local file. */
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    /** The parser that rebuilds custom attachments of delivered messages. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
