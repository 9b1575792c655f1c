/*
 * Opens a user activity's link via DeepLink.startLink, using the card's Activity as context, when
 * its row is tapped; UserInfoCard attaches it only to rows with a non-empty link.
 */
package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.ui.DeepLink;

final class ActivityClickListener implements View.OnClickListener {
    final UserInfoResponseBean.UserActivity activity;
    final UserInfoCard userCard;

    ActivityClickListener(UserInfoCard userCard, UserInfoResponseBean.UserActivity activity) {
        this.userCard = userCard;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeepLink.startLink(userCard.activity, activity.link);
    }
}
