/*
 * Click handler on HostStoryActivity that opens the offline story ground through
 * OfflineStoryUtils.openOfflineGround, passing the activity's activity field.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.ui.offline.OfflineStoryUtils;

final class HostStoryOfflineListener implements View.OnClickListener
{
    final HostStoryActivity activity;

    HostStoryOfflineListener(HostStoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        OfflineStoryUtils.openOfflineGround(this.activity.activity);
    }
}
