/*
 * Swipe-to-refresh handler; each pull reloads the draft list through the activity's loadDrafts.
 */
package com.alrato.chat.ui.mine;

import android.support.v4.widget.SwipeRefreshLayout;

final class DraftRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DraftListActivity activity;

    DraftRefreshListener(DraftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadDrafts();
    }
}
