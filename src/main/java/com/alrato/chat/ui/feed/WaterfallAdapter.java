package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.result.FeedsResponseBean.FeedDataBean;

import java.util.ArrayList;

public final class WaterfallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This initial list is replaced by the constructor's list. That list stays shared with the
     * caller.
     */
    private ArrayList<FeedDataBean> feedItems = new ArrayList<>();
    Activity activity;
    private FeedItemListener itemListener = new WaterfallItemListener(this);

    public WaterfallAdapter(Activity activity1, ArrayList<FeedDataBean> feedsList) {
        this.activity = activity1;
        this.feedItems = feedsList;
    }

    @Override
    public final int getItemCount() {
        return feedItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the first item of a row is bound. Rows with no items are left unbound, so a
        // recycled holder keeps its previous content. The cast requires every holder to be a
        // FeedItemViewHolder.
        if (feedItems.get(position).items.size() > 0) {
            ((FeedItemViewHolder) holder).bind(position, feedItems.get(position).items.get(0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemView) {
        // View type is ignored, so every row uses one layout. All holders share a single item
        // listener.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_waterfall, parent, false);
        FeedItemViewHolder holder = new FinishedFeedHolder(activity, view);
        holder.itemListener = itemListener;
        return holder;
    }

}
