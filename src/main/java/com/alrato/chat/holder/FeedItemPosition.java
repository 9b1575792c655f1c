/*
 * Pairs a FeedItemBean with an int position in public mutable fields, both set by the only
 * constructor.
 */
package com.alrato.chat.holder;

import com.alrato.chat.model.FeedItemBean;

public final class FeedItemPosition {
    public FeedItemPosition(FeedItemBean item, int position) {
        this.item = item;
        this.position = position;
    }

    public FeedItemBean item;
    public int position;
}
