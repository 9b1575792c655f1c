/*
 * Runnable that, when run, calls refresh on the owning MineHeaderController's drawerLayout.
 */
package com.alrato.chat.ui.mine;

final class DelayedRefreshRunnable implements Runnable
{
    final MineHeaderController owner;

    DelayedRefreshRunnable(MineHeaderController owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.drawerLayout.refresh();
    }
}
