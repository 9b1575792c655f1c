/*
 * Opens the story shown in the single wide hot-story row. A story with status "UNDERWAY" opens in
 * StoryGroundActivity with the whole feed item. Any other status opens ReviewActivity with the
 * story id and ground id as strings. The holder is used only for its activity.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;

final class LeftImageFeedClickListener implements View.OnClickListener {
    final DailyStoryViewHolder holder;
    final FeedItemBean feedItem;

    LeftImageFeedClickListener(DailyStoryViewHolder holder, FeedItemBean feed) {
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
