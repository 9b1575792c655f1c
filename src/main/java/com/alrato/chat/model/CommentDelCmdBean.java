package com.alrato.chat.model;

/**
 * 评论删除推送: which comment of which message was deleted, and the message's comment count after.
 */
public class CommentDelCmdBean {
    public long commentId;
    public String msgId;
    public int count;
}
