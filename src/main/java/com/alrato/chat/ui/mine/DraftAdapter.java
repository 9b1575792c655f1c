/*
 * Adapts the draft list activity's drafts list to a RecyclerView, inflating one feed-style row per
 * draft and passing binding to DraftViewHolder. The list is read live on every call, so the
 * activity must notify this adapter after it changes the list.
 */
package com.alrato.chat.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineStoryBean;

final class DraftAdapter extends RecyclerView.Adapter {
    final DraftListActivity activity;

    private DraftAdapter(DraftListActivity draftListActivity) {
        activity = draftListActivity;
    }

    DraftAdapter(DraftListActivity draftListActivity, byte b) {
        this(draftListActivity);
    }

    @Override
    public final int getItemCount() {
        return activity.drafts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DraftViewHolder vh = (DraftViewHolder) holder;
        OfflineStoryBean data = (OfflineStoryBean) activity.drafts.get(position);
        // The second argument tells the holder whether this is the final row, so it can hide that
        // row's divider; with 3 drafts only position 2 gets true.
        vh.bind(data, position == getItemCount() - 1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(activity.activity).inflate(R.layout.adapter_feed_left_img, parent, false);
        return new DraftViewHolder(activity, view);
    }
}
