package com.alrato.chat.ui.mine;

import android.view.View;

/**
 * Retry button handler that asks the activity's loader to load again.
 */
final class RecentReadRetryListener implements View.OnClickListener {
    final RecentReadActivity activity;

    RecentReadRetryListener(RecentReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loader.retry();
    }
}
