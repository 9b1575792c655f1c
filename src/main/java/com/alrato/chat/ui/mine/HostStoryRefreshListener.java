/*
 * Click handler that asks HostStoryActivity's recordLoader to load hosts again, passing id 0 on
 * each tap.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

final class HostStoryRefreshListener implements View.OnClickListener
{
    final HostStoryActivity activity;

    HostStoryRefreshListener(HostStoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.recordLoader.loadHosts(0L);
    }
}
