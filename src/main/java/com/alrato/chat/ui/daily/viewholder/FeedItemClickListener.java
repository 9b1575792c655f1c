/*
 * Opens a story from a cell in the hot or recommended grid. A story with status "UNDERWAY" opens
 * in StoryGroundActivity with the whole feed item. Any other status opens ReviewActivity with the
 * story id and ground id as strings. The holder is used only for its activity.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;

final class FeedItemClickListener implements View.OnClickListener {
    final DailyStoryViewHolder holder;
    final FeedItemBean feedItem;

    FeedItemClickListener(DailyStoryViewHolder holder, FeedItemBean feed) {

        this.holder = holder;
        this.feedItem = feed;
    }

    @Override
    public final void onClick(View view) {
        if ("UNDERWAY".equals(feedItem.status)) {
            StoryGroundActivity.start(holder.activity, feedItem);
        } else {
            ReviewActivity.launchByStory(holder.activity, String.valueOf(feedItem.story_id), String.valueOf(feedItem.ground_id));
        }
    }
}
