/*
 * Opens the profile card for the header user it was built with, passing that user's uid and the
 * host's activity field.
 */
package com.alrato.chat.ui.search;

import android.view.View;

import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class UserClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final HostInfoBean bean;

    UserClickListener(SearchActivity activity, HostInfoBean user) {
        this.activity = activity;
        this.bean = user;
    }

    @Override
    public final void onClick(View view) {
        PeopleCardActivity.start(activity.activity, bean.uid);
    }
}
