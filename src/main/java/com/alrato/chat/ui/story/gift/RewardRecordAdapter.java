/*
 * RecyclerView adapter over the HostInfoBean list it is given. It keeps that list by reference, so
 * changes made elsewhere appear after the owner refreshes. Each row inflates adapter_reward_record
 * into a RewardRecordViewHolder, and binding is delegated to the holder's bind method.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public final class RewardRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<HostInfoBean> hosts;

    public RewardRecordAdapter(Activity activity, ArrayList<HostInfoBean> hostInfos) {
        this.activity = activity;
        this.hosts = hostInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to RecyclerView.
        View view = layoutInflater.inflate(R.layout.adapter_reward_record, parent, false);
        return new RewardRecordViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HostInfoBean hostInfo = hosts.get(position);
        RewardRecordViewHolder viewHolder = (RewardRecordViewHolder) holder;
        viewHolder.bind(hostInfo);
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so the count follows additions and clears made
        // by the loader callbacks.
        return hosts.size();
    }
}
