/*
 * Pushed like event: serial number, ground id, sender details, like count and like type.
 */
package com.alrato.chat.model;

public class StoryPraiseCmdBean {

    public static class FromUserBean {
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
    public FromUserBean fromUser;
    public int priseCount;
    public String likeType;
}
