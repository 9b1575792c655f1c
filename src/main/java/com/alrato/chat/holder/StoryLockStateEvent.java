package com.alrato.chat.holder;

/**
 * Whether the story of a ground is still locked, as the reader found it when it loaded.
 */
public final class StoryLockStateEvent {
    public StoryLockStateEvent(boolean locked, long groundId) {
        this.locked = locked;
        this.groundId = groundId;
    }

    public boolean locked;
    public long groundId;
}
