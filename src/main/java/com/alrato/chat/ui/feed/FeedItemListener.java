/*
 * Lets a feed ask whether an item is shown and learn when one is bound.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.model.FeedItemBean;

public interface FeedItemListener {
    boolean isItemShown(FeedItemBean feedItemBean);

    void onItemBind(FeedItemBean feedItemBean, int i);
}
