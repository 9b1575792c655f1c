/*
 * Positive-button handler of the story delete confirmation: a click posts a FeedItemPosition event
 * carrying the item and its list position on the default EventBus, and deletes nothing itself.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.model.FeedItemBean;

import de.greenrobot.event.EventBus;

final class DeleteStoryClickListener implements View.OnClickListener
{
    final FeedListAdapter adapter;
    final FeedItemBean feedItem;
    final int position;

    DeleteStoryClickListener(FeedListAdapter adapter, FeedItemBean feedItem, int position)
    {
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        EventBus.getDefault().post(new FeedItemPosition(this.feedItem, this.position));
    }
}
