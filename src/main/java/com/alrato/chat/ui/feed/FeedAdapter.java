/*
 * Adapts a list of feed entries to RecyclerView rows, picking each row's type from the entry's
 * layout through FeedStyles.styleIndex. Types 0 and 1 use the waterfall layout and bind the
 * entry's first item. Types 2 and 3 use the image layout and bind the entry's launch data. Any
 * other type gets a placeholder row. The adapter keeps the caller's list object itself, so the
 * caller changes it in place and then notifies the adapter.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;

import java.util.ArrayList;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed into each waterfall holder when it is created, so setFinished only reaches holders
     * created after the call.
     */
    private boolean finished = false;
    private Activity activity;
    private int columnCount;
    private ArrayList<FeedsResponseBean.FeedDataBean> feeds = new ArrayList<>();
    private FeedItemListener itemListener;
    /**
     * Handed to holders only in onCreateViewHolder; holders that already exist keep the value they
     * got then.
     */
    private DMPArgsBean dmpArgs;

    public FeedAdapter(Activity activity, ArrayList<FeedsResponseBean.FeedDataBean> feeds
            , int columnCount) {
        this.activity = activity;
        this.feeds = feeds;
        this.columnCount = columnCount;
        this.itemListener = null;
    }

    public final void setFinished() {
        finished = true;
    }

    public final void setDmpArgs(DMPArgsBean dmpArgs) {
        this.dmpArgs = dmpArgs;
    }

    @Override
    public final int getItemCount() {
        // One row per feed entry; there are no extra header or footer rows.
        return this.feeds.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Unknown layout strings map to a value outside 0 to 3, which onCreateViewHolder sends to
        // the placeholder layout.
        return FeedStyles.styleIndex(feeds.get(position).layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type so each cast matches the holder class that onCreateViewHolder built
        // for that type.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
                // An entry with no items is skipped, and only its first item is shown; placeholder
                // rows are never bound.
                if (feeds.get(position).items.size() > 0) {
                    ((SwipeBindable) holder).bind(position, feeds.get(position).items.get(0));
                }
                break;
            case 2:
            case 3:
                ((SwipeBindable) holder).bind(position, feeds.get(position).launch);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0:
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_waterfall
                        , parent, false);
                FeedWaterfallHolder firstHolder = new FeedWaterfallHolder(activity, view
                        , columnCount, finished);
                // The holder gets the listener and dmpArgs as they stand at creation time.
                firstHolder.itemListener = itemListener;
                firstHolder.setDmpArgs(dmpArgs);
                holder = firstHolder;
                break;
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_image
                        , parent, false);
                BannerHolder secondHolder = new BannerHolder(activity, view, columnCount
                        , 2);
                secondHolder.dmpArgs = dmpArgs;
                holder = secondHolder;
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_image
                        , parent, false);
                BannerHolder thirdHolder = new BannerHolder(activity, view, columnCount
                        , 3);
                thirdHolder.dmpArgs = dmpArgs;
                holder = thirdHolder;
                break;
            default:
                // Fallback for unrecognized types, so an unknown layout still yields a row instead
                // of a null holder.
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_unknown
                        , parent, false);
                holder = new PlaceholderHolder(view);
                break;
        }
        return holder;
    }
}
