/*
 * Pairs a LockedStoryItemBean with an int position in public mutable fields set by its only
 * constructor.
 */
package com.alrato.chat.holder;

import com.alrato.chat.model.LockedStoryItemBean;

public final class LockedStoryPosition {
    public LockedStoryPosition(LockedStoryItemBean item, int position) {
        this.item = item;
        this.position = position;
    }

    public LockedStoryItemBean item;
    public int position;
}
