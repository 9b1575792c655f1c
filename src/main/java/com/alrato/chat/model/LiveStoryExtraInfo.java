/*
 * Keeps the last read message id and list position, defaulting to "" and -1; clone copies both
 * from another instance.
 */
package com.alrato.chat.model;

public class LiveStoryExtraInfo {

    /**
     * 最后读到的消息id
     */
    public String lastReadMsgId = "";

    /**
     * 上次看到某个位置
     */
    public int lastReadMsgPosition = -1;


    public void clone(LiveStoryExtraInfo info) {
        this.lastReadMsgId = info.lastReadMsgId;
        this.lastReadMsgPosition = info.lastReadMsgPosition;
    }
}
