/*
 * Wraps one public boolean; the constructor argument overrides its true initializer.
 */
package com.alrato.chat.holder;

public final class EnabledFlag {
    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled = true;
}
