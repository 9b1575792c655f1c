package com.alrato.chat.model;

/**
 * A user named in a chat room command (who sent a gift or a like, and to whom).
 */
public class HostPeopleBean {
    public long uid;
    public String nickName;
    public String avatar;
}
