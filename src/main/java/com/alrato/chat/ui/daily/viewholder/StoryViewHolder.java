/*
 * RecyclerView holder for story rows that hands all binding to a DailyStoryViewHolder, which is
 * created once in the constructor and linked to the adapter. bind casts the row data to
 * StoryFieldBean and passes it on, and skips null data.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;

/**
 * 故事消息的Holder
 */

public final class StoryViewHolder extends RecyclerView.ViewHolder implements SwipeBindable{

    private DailyStoryViewHolder presenter;
    public Activity activity;
    public View rootView;
    public ReviewStoryAdapter controller;

    public StoryViewHolder(EFragmentActivity activity, View itemView, ReviewStoryAdapter controller) {
        super(itemView);
        this.controller = controller;
        this.activity = activity;
        this.rootView = itemView;

        // The cast always succeeds, because the field was set from the EFragmentActivity
        // constructor argument.
        presenter = new DailyStoryViewHolder((EFragmentActivity) this.activity, this.rootView);
        presenter.setParentRecycler(this.controller);
    }

    @Override
    public final void bind(int position, Object data) {
        // Non-null data of any other type throws ClassCastException here.
        StoryFieldBean model = (StoryFieldBean) data;
        if (model == null || presenter == null) {
            return;
        }
        presenter.bindStory(model);
    }

}
