package com.alrato.chat.ui.daily;

/**
 * Calls UnlockActivity.tickCountdown on the activity each time it runs.
 */
final class UnlockRefreshRunnable implements Runnable {
    final UnlockActivity activity;

    UnlockRefreshRunnable(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void run() {
        UnlockActivity.tickCountdown(this.activity);
    }
}
