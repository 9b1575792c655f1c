/*
 * RecyclerView adapter that shows ParticipateRecordBean rows with a single layout and
 * SerialFeedHolder. The list reference passed in is kept, not copied, so the caller's changes show
 * after a notify. displayMode and showImage are read only when a holder is created, so setting
 * them affects holders made afterwards, not ones already on screen.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.ParticipateRecordBean;
import com.alrato.chat.ui.feed.FeedItemListener;
import com.alrato.chat.ui.feed.SerialFeedHolder;
import com.alrato.chat.ui.base.swipe.SwipeBindable;

import java.util.ArrayList;

public final class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    Activity activity;
    private ArrayList<ParticipateRecordBean> records = new ArrayList<ParticipateRecordBean>();
    public int feedType;
    boolean deleteEnabled = true;
    int displayMode = FeedDisplayMode.MODE_NORMAL;
    public boolean showImage = true;
    /**
     * One instance shared by all holders; it reads deleteEnabled and displayMode from this adapter
     * when an item event fires.
     */
    private FeedItemListener itemListener = new FeedItemActionListener(this);

    public FeedListAdapter(Activity activity, ArrayList<ParticipateRecordBean> datas, int feedType)
    {
        this.activity = activity;
        this.records = datas;
        this.feedType = feedType;
    }

    public void setDisplayMode(int mode)
    {
        this.displayMode = mode;
    }

    public void setDeleteEnabled(boolean enabled)
    {
        this.deleteEnabled = enabled;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SwipeBindable) holder).bind(position, records.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_left_img, parent, false);
        SerialFeedHolder holder = new SerialFeedHolder(activity, view, feedType);
        holder.itemListener = itemListener;
        holder.setAdVisible(showImage);
        // MODE_DELETE gets one set of option flags, any other mode the opposite set.
        if (displayMode == FeedDisplayMode.MODE_DELETE) {
            holder.setOptions(true, true, false);
        } else {
            holder.setOptions(false, false, true);
        }
        return holder;
    }

}
