/*
 * Opens the host's profile card by uid when the avatar on a feed card is tapped.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class HostAvatarClickListener implements View.OnClickListener {
    final FeedItemViewHolder owner;
    final FeedItemBean bean;

    HostAvatarClickListener(FeedItemViewHolder viewHolder, FeedItemBean feedItemBean) {
        this.owner = viewHolder;
        this.bean = feedItemBean;
    }

    @Override
    public final void onClick(View v) {
        // Reads host_user_info at click time from the bean captured when the card was bound.
        PeopleCardActivity.start(owner.activity, this.bean.host_user_info.uid);
    }
}
