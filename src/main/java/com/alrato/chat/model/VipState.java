/*
 * Holds a membership state; isVip() needs both the valid flag and an end time still ahead.
 */
package com.alrato.chat.model;

public class VipState {
    public boolean valid;
    public long end_time;
    public int level;
    public long remain_time;

    /**
     * Compares end_time with System.currentTimeMillis(), so end_time is treated as milliseconds.
     */
    public boolean isVip() {
        return valid && end_time > System.currentTimeMillis();
    }

}
