/*
 * Opens the profile card for one audience row when it is tapped. The adapter's owning dialog's
 * activity is used as the launch context.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class AudienceClickListener implements View.OnClickListener {

    final StoryAudienceAdapter adapter;
    final HostInfoBean bean;

    AudienceClickListener(final StoryAudienceAdapter adapter, final HostInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Device users get no profile card, so a tap on their row does nothing.
        if (!bean.device_user) {
            PeopleCardActivity.start(adapter.owner.activity, bean.uid);
        }
    }
}
