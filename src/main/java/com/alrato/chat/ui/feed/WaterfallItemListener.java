/*
 * Item listener for WaterfallAdapter. isItemShown opens the item through FeedItemRouter with code
 * 20003 and returns true, and onItemBind does nothing.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;

final class WaterfallItemListener implements FeedItemListener {

    final WaterfallAdapter adapter;

    WaterfallItemListener(WaterfallAdapter waterfallAdapter) {
        this.adapter = waterfallAdapter;
    }

    @Override
    public final boolean isItemShown(FeedItemBean feedItem) {
        FeedItemRouter.openFeedItem(this.adapter.activity, feedItem, 20003);
        return true;
    }

    @Override
    public final void onItemBind(FeedItemBean feedItem, int i) {
    }
}
