/*
 * RecyclerView adapter for the discover list: FeedStyles.styleIndex turns each DiscoverBean's
 * layout string into a view type, onCreateViewHolder inflates the layout and holder for that type,
 * and onBindViewHolder passes the position and item to the holder through SwipeBindable. The list
 * is kept by reference, so changes made to it elsewhere appear once the adapter is notified.
 */
package com.alrato.chat.ui.recent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.feed.FeedHeaderViewHolder;
import com.alrato.chat.ui.feed.FeedStyles;
import com.alrato.chat.ui.feed.MultiItemHolder;
import com.alrato.chat.ui.feed.PlaceholderHolder;
import com.alrato.chat.ui.feed.RecommendFollowHolder;
import com.alrato.chat.ui.feed.SubjectHolder;

import java.util.ArrayList;

public final class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<DiscoverBean> items = new ArrayList<>();

    public DiscoverAdapter(Activity activity, ArrayList<DiscoverBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type depends only on the item's layout string; a value outside 4 to 7 gets the
        // placeholder holder in onCreateViewHolder.
        return FeedStyles.styleIndex(items.get(position).layout);
    }

    /**
     * Every holder that onCreateViewHolder returns must implement SwipeBindable, or this cast
     * throws ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SwipeBindable)holder).bind(position, items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        View v;
        switch (viewType) {
            case 4:
                // Each branch inflates with attachToRoot false, because RecyclerView attaches the
                // item view itself.
                v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_subject, parent, false);
                result = new SubjectHolder(activity, v);
                break;
            case 5:
                v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_follow, parent, false);
                result = new RecommendFollowHolder(activity, v);
                break;
            case 6://multi
                v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_multi, parent, false);
                result = new MultiItemHolder(activity, v);
                break;
            case 7://feedback
                v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_feedback, parent, false);
                result = new FeedHeaderViewHolder(activity, v);
                break;
            // Unknown types, including any that a new layout string brings in, get a placeholder
            // holder, so no branch returns null.
            default:
                v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_unknown, parent, false);
                result = new PlaceholderHolder(v);
                break;
        }

        return result;
    }
}
