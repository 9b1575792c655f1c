package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.model.FeedItemBean;
import de.greenrobot.event.EventBus;

/**
 * Hands the story and its position to the event bus. This listener deletes nothing itself.
 */
final class DeleteStoryClickListener implements View.OnClickListener {
    final FeedItemBean story;
    final int position;
    final StoryWaterfallAdapter adapter;

    DeleteStoryClickListener(StoryWaterfallAdapter adapter, FeedItemBean story, int position) {
        this.adapter = adapter;
        this.story = story;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new FeedItemPosition(story, position));
    }
}
