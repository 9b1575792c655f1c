/*
 * Pushed chapter comment holding the commenter, the comment, the message id and a count. trans
 * flattens it into a CommentItemBean.
 */
package com.alrato.chat.model;

/**
 * 故事章节评论推送
 *
 */
public class StoryCommentCmdBean {


    public static class CommentBean {
        public long id;
        public long timeTag;
        public long replyToCommentId;
        public long replyToCommentUid;
        public String replyToCommentNickName;
        public String msgBody;
        public String msgType;
    }


    public static class CommentUserBean {
        public long id;
        public long uid;
        public String gender;
        public String nickName;
        public String avatar;
        public String nimAccId;
        public int level;
        public long giftSend;
    }

    public long seriaNo;
    public long groundId;
    public CommentUserBean commentUser;

    public CommentBean comment;

    public String msgId;
    public int count;

    /**
     * Reads commentUser and comment directly, so either being null throws NullPointerException.
     * seriaNo, count and the user's id, level, giftSend and nimAccId are not carried over.
     */
    public CommentItemBean trans() {
        CommentItemBean commentItemBean = new CommentItemBean();
        commentItemBean.avatar = commentUser.avatar;
        commentItemBean.ext = "";

        commentItemBean.ground_id = groundId;
        commentItemBean.id = comment.id;
        commentItemBean.gender = commentUser.gender;

        // message_id comes from the top-level msgId, not from the nested comment.
        commentItemBean.message_id = msgId;
        commentItemBean.msg_body = comment.msgBody;
        commentItemBean.msg_type = comment.msgType;
        commentItemBean.nick_name = commentUser.nickName;

        commentItemBean.reply_to_comment_id = comment.replyToCommentId;
        commentItemBean.reply_to_comment_nick_name = comment.replyToCommentNickName;
        commentItemBean.reply_to_comment_uid = comment.replyToCommentUid;
        commentItemBean.status = "";// dont care
        commentItemBean.story_id = 0;// dont care
        commentItemBean.time_tag = comment.timeTag;
        commentItemBean.uid = commentUser.uid;

        return commentItemBean;
    }

}
