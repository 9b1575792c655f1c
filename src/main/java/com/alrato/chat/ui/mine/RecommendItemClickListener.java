/*
 * Opens the PeopleCardActivity profile of the recommended author whose row was tapped, using
 * RecommendActivity's activity and the bound bean's uid.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class RecommendItemClickListener implements View.OnClickListener {
    final RecommendViewHolder holder;
    final RecommendAuthorBean bean;

    RecommendItemClickListener(RecommendViewHolder holder, RecommendAuthorBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        PeopleCardActivity.start(this.holder.activity.activity, this.bean.uid);
    }
}
