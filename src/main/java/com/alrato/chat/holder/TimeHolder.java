/*
 * Wraps one long time, which the no-argument constructor leaves at 0.
 */
package com.alrato.chat.holder;

public final class TimeHolder {

    public long time;

    public TimeHolder() {
    }

    public TimeHolder(long time) {
        this.time = time;
    }
}
