/*
 * Holder for the serial list's follow-hint row; bindFollowTip makes a tap anywhere on the row show
 * the hint toast through FollowTipClickListener.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SerialLoadingViewHolder extends RecyclerView.ViewHolder {
    Activity activity;
    private View rootView;

    public SerialLoadingViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
    }

    public void bindFollowTip() {
        rootView.setOnClickListener(new FollowTipClickListener(this));
    }
}
