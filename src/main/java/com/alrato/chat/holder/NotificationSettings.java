/*
 * Holds four public notification booleans; the no-argument constructor sets muted and hidden true,
 * and notifyEnabled and badgeEnabled always start true.
 */
package com.alrato.chat.holder;

public final class NotificationSettings {
    public NotificationSettings() {
        this(true, true);
    }

    public NotificationSettings(boolean muted, boolean hidden) {
        this.muted = muted;
        this.hidden = hidden;
    }

    public boolean muted;

    public boolean hidden;

    public boolean notifyEnabled = true;

    public boolean badgeEnabled = true;
}
