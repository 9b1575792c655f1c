/*
 * Click handler that closes FollowUsActivity by calling finish on it when tapped.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

final class FollowUsCloseListener implements View.OnClickListener
{
    final FollowUsActivity activity;

    FollowUsCloseListener(FollowUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
