/*
 * Click handler that starts the offline ground screen for a new story, using the draft activity as
 * the context.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.ui.offline.OfflineGroundActivity;

final class DraftOpenListener implements View.OnClickListener {
    final DraftListActivity activity;

    DraftOpenListener(DraftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OfflineGroundActivity.startNew(activity.activity);
    }
}
