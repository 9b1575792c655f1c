package com.alrato.chat.model;

/**
 * 礼物推送: a gift sent in a live story room.
 */
public class GiftMsgBean {
    public String msgId;
    public long groundId;
    public long seriaNo;
    public long giftId;
    public int giftCount;
    public HostPeopleBean fromUser;
    public HostPeopleBean toHost;
}
