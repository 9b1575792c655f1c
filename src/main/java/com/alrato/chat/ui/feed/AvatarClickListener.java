/*
 * Opens the people card of a recommended user when their avatar is tapped, using the bean's uid
 * and the activity of the holder that built this handler.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class AvatarClickListener implements View.OnClickListener {
    final RecommendFollowHolder owner;
    final HostInfoBean bean;

    AvatarClickListener(RecommendFollowHolder holder, HostInfoBean hostInfo) {
        owner = holder;
        bean = hostInfo;
    }

    @Override
    public final void onClick(View pView) {
        PeopleCardActivity.start(owner.activity, bean.uid);
    }
}
