package com.alrato.chat.model;

/**
 * The sender of a chat room message, carried in its remote extension as "info".
 */
public class InfoBean extends BaseBean {
    public long uid;
    public String nickName;
    public String avatar;
}
