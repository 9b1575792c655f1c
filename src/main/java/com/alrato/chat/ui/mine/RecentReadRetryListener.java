package com.alrato.chat.ui.mine;

import android.view.View;

/**
 * OK handler of the clear-all dialog: asks the activity's loader to clear the whole history.
 */
final class RecentReadRetryListener implements View.OnClickListener {
    final RecentReadActivity activity;

    RecentReadRetryListener(RecentReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loader.refresh();
    }
}
