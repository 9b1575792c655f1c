package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.model.FeedItemBean;

/**
 * Hands the story and its position to a.a.a.c_2. This listener deletes nothing itself.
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
        a.a.a.c_2.a().c(new FeedItemPosition(story, position));
    }
}
