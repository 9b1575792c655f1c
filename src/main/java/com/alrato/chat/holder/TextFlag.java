/*
 * Pairs a String with a boolean in public mutable fields set by the constructor.
 */
package com.alrato.chat.holder;

public final class TextFlag {
    public TextFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public String text;
    public boolean flag;
}
