/*
 * Lists the recommendation screen: an invite header at position 0, then one row per recommended
 * author from RecommendActivity's recommendData. View type 111 marks the header and 222 an author,
 * so an author's list index is its position minus one.
 */
package com.alrato.chat.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.RecommendAuthorBean;

public final class RecommendAdapter extends RecyclerView.Adapter {
    final RecommendActivity activity;

    public RecommendAdapter(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 111) {
            // The header is inflated with no parent, so its layout root's layout_ parameters are
            // not applied.
            view = LayoutInflater.from(this.activity.activity).inflate(R.layout.item_invite_friend, null);
            viewHolder = new InviteViewHolder(this.activity, view);
        } else if (viewType == 222) {
            view = LayoutInflater.from(this.activity.activity).inflate(R.layout.item_writer, parent, false);
            viewHolder = new RecommendViewHolder(this.activity, view);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 111) {
            InviteViewHolder viewHolder = (InviteViewHolder) holder;
            viewHolder.showState(getItemCount());
        } else if (getItemViewType(position) == 222) {
            // Position 1 maps to list index 0; data is non-null here whenever getItemCount reports
            // more than the header.
            RecommendAuthorBean item = this.activity.recommendData.data.list.get(position - 1);
            ((RecommendViewHolder) holder).bind(item, position == getItemCount() - 1);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        // With no data the count is 1, the header alone; e.g. 5 authors give 6 items.
        return this.activity.recommendData.data != null ? this.activity.recommendData.data.list.size() + 1 : 1;
    }

    // Position 0 is the invite header, the rest are recommended authors.
    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 111 : 222;
    }
}
