/*
 * Handles a long press on a feed card by passing the item and its current adapter position to the
 * holder's item listener.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;

final class FeedItemLongClickListener implements View.OnLongClickListener {
    final FeedItemViewHolder owner;
    final FeedItemBean bean;

    FeedItemLongClickListener(FeedItemViewHolder viewHolder, FeedItemBean feedItemBean) {
        this.owner = viewHolder;
        this.bean = feedItemBean;
    }

    @Override
    public final boolean onLongClick(View v) {
        // getAdapterPosition gives the row's current place in the list, not the position stored at
        // construction. Returning true consumes the press.
        this.owner.itemListener.onItemBind(this.bean, this.owner.getAdapterPosition());
        return true;
    }
}
