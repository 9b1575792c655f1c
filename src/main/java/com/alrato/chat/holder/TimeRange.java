/*
 * Holds a start and an end long; the constructor stores them without checking their order.
 */
package com.alrato.chat.holder;

public final class TimeRange {
    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long start;

    public long end;
}
