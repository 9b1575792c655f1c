/*
 * Row holder that shows a StoryFieldBean by handing it to a DailyStoryViewHolder. That holder is
 * built on the same view, uses the parent StoryAdapter's host activity, is tied to that adapter
 * and is set to preview mode.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.ui.daily.viewholder.DailyStoryViewHolder;
import com.alrato.chat.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public final class StoryFieldViewHolder extends BaseViewHolder {
    private DailyStoryViewHolder contentHolder;
    final StoryAdapter presenter;
    
    public StoryFieldViewHolder(StoryAdapter parent, View view) {
        super(view);
        this.presenter = parent;
        this.contentHolder = new DailyStoryViewHolder(parent.host.activity, view);
        this.contentHolder.setParentRecycler(parent);
        this.contentHolder.setPreview();
    }
    
    public final void bind(StoryFieldBean bean) {
        this.contentHolder.bindStory(bean);
    }
}
