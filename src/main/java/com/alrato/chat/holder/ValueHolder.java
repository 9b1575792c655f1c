/*
 * Wraps one String value; the no-argument constructor sets it empty rather than null.
 */
package com.alrato.chat.holder;

public final class ValueHolder {

    public ValueHolder() {
        value = "";
    }

    public ValueHolder(String value) {
        this.value = value;
    }

    public String value;
}
