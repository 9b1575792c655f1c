/*
 * Shows ParticipateRecordBean items as StoryCardHolder cards inflated from adapter_feed_waterfall.
 * The list is held by reference, so removals UserStoryPage makes in records.data appear here once
 * it notifies the adapter. All holders share one StoryItemListener that reads deletable, activity
 * and viewType back from this adapter.
 */
package com.alrato.chat.ui.base.userinfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.ParticipateRecordBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.feed.FeedItemListener;

import java.util.ArrayList;

public final class StoryWaterfallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ParticipateRecordBean> items = new ArrayList<>();
    Activity activity;
    public int viewType;
    boolean deletable = true;
    public boolean itemEnabled = true;
    /**
     * Built with this during field initialisation, so it reads the live deletable flag set later
     * by setDeletable.
     */
    private FeedItemListener itemListener = new StoryItemListener(this);

    public StoryWaterfallAdapter(Activity activity, ArrayList<ParticipateRecordBean> items) {
        this.activity = activity;
        this.items = items;
        viewType = 20006;
    }

    public final void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwipeBindable viewHolder = (SwipeBindable) holder;
        viewHolder.bind(position, items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_waterfall, parent, false);
        // Holders get this.viewType, 20006 unless changed. The viewType argument is ignored, so
        // every row is built the same way.
        StoryCardHolder cardHolder = new StoryCardHolder(activity, view, this.viewType);
        cardHolder.itemListener = itemListener;
        cardHolder.setAdVisible(itemEnabled);
        return cardHolder;
    }
}
