/*
 * Sends a follow or unfollow request for a recommended user when their follow button is tapped. A
 * logged-out user is sent to login instead, and nothing is requested. The choice between the two
 * requests comes from the bean's current relation, which the matching callback rewrites on
 * success.
 */
package com.alrato.chat.ui.feed;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.util.LoginUtil;

final class FollowClickListener implements View.OnClickListener {
    final RecommendFollowHolder owner;
    final HostInfoBean bean;
    final TextView view;

    FollowClickListener(RecommendFollowHolder holder, HostInfoBean hostInfo, TextView followView) {
        owner = holder;
        bean = hostInfo;
        view = followView;
    }

    @Override
    public final void onClick(View pView) {
        if (!LoginUtil.isLogin(owner.activity)) {
            LoginUtil.requestLogin(owner.activity, owner.activity.getString(R.string.pleaseLogin));
        } else {
            // The requester is created once per holder and reused by every follow button in its
            // row.
            if (owner.followRequester == null) {
                owner.followRequester = new FollowAndFanListUnit(owner.activity);
            }
            if (HostInfoBean.hasFollowed(bean.relation)) {
                owner.followRequester.unfollow(String.valueOf(bean.uid), new UnfollowCallback(owner, bean, view));
            } else {
                owner.followRequester.follow(String.valueOf(bean.uid), new FollowCallback(owner, bean, view));
            }
        }
    }
}
