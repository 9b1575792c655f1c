package com.alrato.chat.ui.daily;

/**
 * Calls UnlockActivity.access$2900 on the activity each time it runs.
 */
final class UnlockRefreshRunnable implements Runnable {
    final UnlockActivity activity;

    UnlockRefreshRunnable(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void run() {
        UnlockActivity.access$2900(this.activity);
    }
}
