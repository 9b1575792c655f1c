/*
 * Lists a serial's chapters, using each FeedItemBean's serial_type as its view type. A type of 1
 * gives a SerialLoadingViewHolder whose tap shows a follow hint; any other value gives a
 * SerialStoryViewHolder bound with the current ownerMode.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;

import java.util.ArrayList;

public final class SerialStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's list, which is then held by reference.
     */
    private ArrayList<FeedItemBean> feedItems = new ArrayList<>();
    private boolean ownerMode = false;
    private Activity activity;
    private long storyId;

    public SerialStoryAdapter(Activity activity, ArrayList<FeedItemBean> feedItems, long storyId) {
        this.activity = activity;
        this.feedItems = feedItems;
        this.storyId = storyId;
    }

    /**
     * Sends no notification, so the new mode reaches rows only when they are bound again.
     */
    public void setOwnerMode(boolean ownerMode) {
        this.ownerMode = ownerMode;
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return feedItems.get(position).serial_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == 1) {
            final SerialLoadingViewHolder viewHolder = (SerialLoadingViewHolder) holder;
            viewHolder.bindFollowTip();
        } else {
            SerialStoryViewHolder viewHolder = (SerialStoryViewHolder) holder;
            FeedItemBean item = feedItems.get(position);
            viewHolder.bind(item, ownerMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        if (type == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_sericaling, parent, false);
            holder = new SerialLoadingViewHolder(activity, view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_serical, parent, false);
            // storyId becomes the holder's groundId, which it compares with each item's ground_id
            // to mark the current chapter.
            holder = new SerialStoryViewHolder(activity, view, storyId);
        }
        return holder;
    }
}
