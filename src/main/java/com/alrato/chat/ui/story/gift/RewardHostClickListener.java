/*
 * Opens the profile card of the host shown in a reward row. It uses the holder's activity and the
 * HostInfoBean captured when the row was bound.
 */
package com.alrato.chat.ui.story.gift;

import android.view.View;

import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class RewardHostClickListener implements View.OnClickListener {
    final RewardRecordViewHolder owner;
    final HostInfoBean hostInfo;

    RewardHostClickListener(RewardRecordViewHolder viewholder, HostInfoBean hostinfobean) {
        owner = viewholder;
        hostInfo = hostinfobean;
    }

    @Override
    public final void onClick(View view) {
        PeopleCardActivity.start(owner.activity, hostInfo.uid);
    }
}
