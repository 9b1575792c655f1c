/*
 * Adapts the feed list to RecyclerView rows. Each entry's layout string picks a view type through
 * FeedStyles: types 0 and 1 share a left-image SerialFeedHolder, type 8 gets an empty-state
 * holder, and any other type gets a placeholder. Only the first item of an entry is bound.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.feed.EmptyHolder;
import com.alrato.chat.ui.feed.FeedStyles;
import com.alrato.chat.ui.feed.PlaceholderHolder;
import com.alrato.chat.ui.feed.SerialFeedHolder;

import java.util.ArrayList;

public final class SearchFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<FeedsResponseBean.FeedDataBean> feeds = new ArrayList<>();


    public SearchFeedAdapter(Activity context, ArrayList<FeedsResponseBean.FeedDataBean> data) {
        this.activity = context;
        // Keeps the caller's list reference, not a copy, so in-place changes by the search
        // callbacks appear after notifyDataSetChanged; the initial empty list is discarded.
        this.feeds = data;
    }

    @Override
    public final int getItemCount() {
        return feeds.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return FeedStyles.styleIndex(feeds.get(position).layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Entries with no items are left unbound. For the others, the holder is cast to
        // SwipeBindable and given the position and the first item.
        if (feeds.get(position).items.size() > 0) {
            ((SwipeBindable) holder).bind(position, feeds.get(position).items.get(0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            // Type 0 falls through to type 1 and gets the same holder.
            case 0:

            case 1: {
                SerialFeedHolder vh = new SerialFeedHolder(activity, LayoutInflater.from(activity).inflate(R.layout.adapter_feed_left_img, parent, false), 20008);
                vh.setOptions(true, false, false);
                return vh;
            }

            case 8:
                return new EmptyHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_feed_empty, parent, false));

            default:
                return new PlaceholderHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_feed_unknown, parent, false));
        }
    }
}
