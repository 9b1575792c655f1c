/*
 * Runnable that calls d on the message list with the last adapter index; with zero items that
 * index is -1.
 */
package com.alrato.chat.ui.offline;

final class ScrollToBottomTask implements Runnable {
    ScrollToBottomTask(ActivityMessageListener owner) {this.owner = owner;}
    final ActivityMessageListener owner;

    @Override
    public final void run()
    {
        owner.activity.messageList.d(owner.activity.messageAdapter.getItemCount() - 1);
    }
}
