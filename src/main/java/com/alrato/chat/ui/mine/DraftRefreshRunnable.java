/*
 * Runnable that reloads the draft list through the activity's loadDrafts each time it runs.
 */
package com.alrato.chat.ui.mine;

final class DraftRefreshRunnable implements Runnable {
    final DraftListActivity activity;

    DraftRefreshRunnable(DraftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadDrafts();
    }
}
