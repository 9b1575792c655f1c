/*
 * Pairs a FeedItemBean with an int index in public mutable fields, both set by the only
 * constructor.
 */
package com.alrato.chat.holder;

import com.alrato.chat.model.FeedItemBean;

public final class FeedItemIndex {
    public FeedItemIndex(FeedItemBean item, int index) {
        this.item = item;
        this.index = index;
    }

    public FeedItemBean item;
    public int index;
}
