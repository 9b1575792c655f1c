/*
 * Opens the host's profile card by uid when the host area of a feed card is tapped, doing the same
 * thing as the avatar listener.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class HostLayoutClickListener implements View.OnClickListener {

    final FeedItemViewHolder owner;
    final FeedItemBean bean;

    HostLayoutClickListener(FeedItemViewHolder viewHolder, FeedItemBean feedItemBean) {
        this.owner = viewHolder;
        this.bean = feedItemBean;
    }

    @Override
    public final void onClick(View view) {
        PeopleCardActivity.start(this.owner.activity, this.bean.host_user_info.uid);
    }
}
