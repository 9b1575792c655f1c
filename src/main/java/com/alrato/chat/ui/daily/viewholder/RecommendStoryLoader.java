/*
 * Ignores the result it receives. On every call it asks the StorySerialNetUnit to load
 * recommendations for the owner's current story id, and hands the reply to a new
 * RecommendStoryCallback bound to this loader.
 */
package com.alrato.chat.ui.daily.viewholder;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.ui.feed.net.StorySerialNetUnit;

final class RecommendStoryLoader implements ResultListener {
    final DailyStoryViewHolder owner;
    final StorySerialNetUnit adapter;

    RecommendStoryLoader(DailyStoryViewHolder owner, StorySerialNetUnit adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onResult(Object result) {
        adapter.loadRecommendations(this.owner.story.story.id, new RecommendStoryCallback(this));
    }
}
