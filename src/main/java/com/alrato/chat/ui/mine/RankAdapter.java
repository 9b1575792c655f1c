/*
 * Feeds a list of HostInfoBean ranking entries to a RecyclerView, inflating one adapter_rank row
 * per entry and binding it with its zero-based position, which RankViewHolder turns into the rank
 * number and top-three styling.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

final class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, held by reference, so the
     * caller's later changes appear here once the adapter is notified.
     */
    private ArrayList<HostInfoBean> items = new ArrayList<>();
    private Activity activity;

    public RankAdapter(Activity activity, ArrayList<HostInfoBean> data) {
        this.items = data;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankViewHolder) holder).bind(this.items.get(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_rank, parent, false);
        return new RankViewHolder(this.activity, view);
    }
}
