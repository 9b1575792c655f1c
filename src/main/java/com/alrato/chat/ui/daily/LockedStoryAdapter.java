/*
 * RecyclerView adapter for a list of locked stories. Each row inflates the locked-story layout
 * into a LockedStoryViewHolder, and binding hands that holder the item at its position together
 * with the position itself.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.LockedStoryItemBean;

import java.util.ArrayList;

public final class LockedStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LockedStoryItemBean> items = new ArrayList<>();
    private Activity context;

    public LockedStoryAdapter(Activity activity, ArrayList<LockedStoryItemBean> arrayList) {
        this.context = activity;
        // The given list replaces the default empty one and is held by reference. Items the caller
        // adds or clears later show up after the adapter is told the data changed.
        this.items = arrayList;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((LockedStoryViewHolder) viewHolder).bind(this.items.get(i), i);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LockedStoryViewHolder(this.context, LayoutInflater.from(this.context).inflate(R.layout.adapter_locked_story, viewGroup, false));
    }
}
