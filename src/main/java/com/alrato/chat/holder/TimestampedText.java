/*
 * Pairs a long time with text, both set by the constructor, which overwrites the field's initial
 * value even with null.
 */
package com.alrato.chat.holder;

public final class TimestampedText {
    public TimestampedText(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long time;
    public String text = "";
}
