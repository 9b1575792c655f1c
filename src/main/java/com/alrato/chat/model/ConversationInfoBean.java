package com.alrato.chat.model;

/**
 * The last line of a live story, shown rising over its card.
 */
public class ConversationInfoBean {
    public String avatar;
    public String nick;
    public String message;
    /**
     * How far the rising text has played, kept so a rebound card goes on from there.
     */
    public int aniDurationTime;
    public boolean isAniCompleted;
}
