/*
 * Wraps one mutable int count; the constructor's value replaces the 0 initializer.
 */
package com.alrato.chat.holder;

public final class CountHolder {
    public CountHolder(int count) {
        this.count = count;
    }

    public int count = 0;
}
