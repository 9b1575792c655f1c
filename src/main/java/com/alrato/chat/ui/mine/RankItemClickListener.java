/*
 * Opens the PeopleCardActivity profile of the ranked user whose row was tapped, using the uid of
 * the bean bound to that row.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class RankItemClickListener implements View.OnClickListener {
    final RankViewHolder holder;
    final HostInfoBean bean;

    RankItemClickListener(RankViewHolder holder, HostInfoBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        PeopleCardActivity.start(this.holder.activity, this.bean.uid);
    }
}
