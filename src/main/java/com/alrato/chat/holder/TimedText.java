/*
 * Holds text with a second count; the long argument is cast to int, so values beyond int range
 * wrap.
 */
package com.alrato.chat.holder;

public final class TimedText {
    public TimedText(String text, long seconds) {
        this.text = text;
        this.seconds = (int) seconds;
    }

    public String text;
    public int seconds;
}
