/*
 * Builds a reply prefix: a fixed word, a space, the nick_name and a colon; empty for null.
 */
package com.alrato.chat.ui.live.helper;

import com.alrato.chat.model.CommentItemBean;

public final class CommentFormatter {
    public static String buildReplyPrefix(CommentItemBean commentItemBean) {
        return commentItemBean != null ? "回复" + " " + commentItemBean.nick_name + ":" : "";
    }
}
