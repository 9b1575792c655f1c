/*
 * Wraps one int level; the constructor argument replaces the initializer value 1.
 */
package com.alrato.chat.holder;

public final class LevelHolder {
    public LevelHolder(int level) {
        this.level = level;
    }

    public int level = 1;
}
