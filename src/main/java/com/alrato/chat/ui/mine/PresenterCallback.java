/*
 * Refreshes MineHeaderController's user info after a successful request; the other events are
 * ignored.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.ErrorCallback;

final class PresenterCallback implements ErrorCallback
{
    final MineHeaderController owner;

    PresenterCallback(MineHeaderController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(Object result)
    {
        // Skips the refresh when the activity is gone or finishing, so a closing screen is not
        // updated.
        if (this.owner.activity != null && !this.owner.activity.isFinishing())
        {
            this.owner.refreshUserInfo();
        }

    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(Object error)
    {
    }
}
