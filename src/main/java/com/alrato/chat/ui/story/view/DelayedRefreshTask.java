package com.alrato.chat.ui.story.view;

/**
 * Posted 1200 ms after history arrives; it calls getAVMember on the panel.
 */
final class DelayedRefreshTask implements Runnable {
    final /* synthetic */ LoadNewerCallback owner;

    DelayedRefreshTask(LoadNewerCallback loadNewerCallback) {
        this.owner = loadNewerCallback;
    }

    public final void run() {
        owner.owner.owner.getAVMember();
    }
}
