package com.alrato.chat.ui.story.view;

/**
 * Posted 1200 ms after history arrives; it asks for the states of the visible messages.
 */
final class DelayedRefreshTask implements Runnable {
    final /* synthetic */ LoadNewerCallback owner;

    DelayedRefreshTask(LoadNewerCallback loadNewerCallback) {
        this.owner = loadNewerCallback;
    }

    public final void run() {
        owner.owner.owner.requestVisibleMessageStates();
    }
}
