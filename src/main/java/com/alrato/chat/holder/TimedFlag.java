/*
 * Pairs a boolean with a long timestamp; the constructor sets both, overriding the false
 * initializer.
 */
package com.alrato.chat.holder;

public final class TimedFlag {
    public boolean enabled = false;

    public long timestamp;

    public TimedFlag(boolean flag, long timestamp) {
        this.enabled = flag;
        this.timestamp = timestamp;
    }
}
