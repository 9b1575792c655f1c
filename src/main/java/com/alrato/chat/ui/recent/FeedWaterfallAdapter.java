/*
 * Shows each FeedDataBean as one waterfall card. Every row uses the same layout and a
 * FeedWaterfallHolder built with the module id and the adapter's dmpArgs, and binding gives the
 * holder only the first entry of that row's items.
 */
package com.alrato.chat.ui.recent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.feed.FeedWaterfallHolder;

import java.util.ArrayList;

public final class FeedWaterfallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read when each holder is created, so it must be set before the list builds holders; a later
     * change reaches only holders created after it.
     */
    public DMPArgsBean dmpArgs;
    private Activity activity;
    private int moduleId;
    private ArrayList<FeedsResponseBean.FeedDataBean> items = new ArrayList<>();

    public FeedWaterfallAdapter(Activity activity, ArrayList<FeedsResponseBean.FeedDataBean> items, int moduleId) {
        this.activity = activity;
        this.items = items;
        this.moduleId = moduleId;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedsResponseBean.FeedDataBean navData = items.get(position);
        // A row whose items list is empty is not bound, so a recycled holder keeps whatever it
        // showed before.
        if (navData.items.size() > 0)
            ((SwipeBindable)holder).bind(position, navData.items.get(0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_waterfall, parent, false);
        FeedWaterfallHolder holder = new FeedWaterfallHolder(activity, v, moduleId);

        holder.setDmpArgs(dmpArgs);

        return holder;
    }
}
