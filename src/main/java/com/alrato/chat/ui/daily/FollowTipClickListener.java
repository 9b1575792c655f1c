/*
 * Click handler for the follow-hint row of the serial list; it shows a fixed toast through the
 * activity of the holder it was built with.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.util.CommonUtils;

final class FollowTipClickListener implements View.OnClickListener {
    final SerialLoadingViewHolder holder;

    FollowTipClickListener(SerialLoadingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.showToastText(holder.activity, "关注作者，第一时间收到更新");
    }
}
