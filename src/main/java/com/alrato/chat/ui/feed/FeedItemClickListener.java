/*
 * Handles a tap on a feed card by forwarding it to the holder's item listener if one is set,
 * otherwise by opening the item through FeedItemRouter.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;

final class FeedItemClickListener implements View.OnClickListener {
    final FeedItemViewHolder owner;
    final FeedItemBean bean;

    FeedItemClickListener(FeedItemViewHolder viewHolder, FeedItemBean feedItemBean) {
        this.owner = viewHolder;
        this.bean = feedItemBean;
    }

    @Override
    public final void onClick(View v) {
        // With a listener, the router is not called, so the listener decides what the tap does.
        if (this.owner.itemListener != null) {
            this.owner.itemListener.isItemShown(this.bean);
        } else {
            FeedItemRouter.openFeedItemWithSource(this.owner.activity
                    , this.bean, this.owner.position, null);
        }
        // The click is reported to the card's stat layout in both branches.
        this.owner.adLayout.reportClick();
    }
}
