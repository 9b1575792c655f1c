/*
 * Runnable that calls b on the message list with the last adapter index. The guard keeps an empty
 * adapter from producing index -1.
 */
package com.alrato.chat.ui.offline;

final class ScrollLastItemTask implements Runnable {
    ScrollLastItemTask(OfflineGroundActivity offlinegroundactivity){this.activity = offlinegroundactivity;}
    final OfflineGroundActivity activity;

    @Override
    public final void run()
    {
        if (activity.messageAdapter.getItemCount() > 0)
            activity.messageList.b(activity.messageAdapter.getItemCount() - 1);
    }
}
