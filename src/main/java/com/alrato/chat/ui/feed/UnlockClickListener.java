/*
 * Opens the login flow through LoginUtil.startLogin when the follow page's logged-out button is
 * tapped.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.util.LoginUtil;

final class UnlockClickListener implements View.OnClickListener {

    final FollowFeedView fragment;

    UnlockClickListener(FollowFeedView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginUtil.startLogin(fragment.activity, "");
    }

}
