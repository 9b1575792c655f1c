/*
 * Calls ImpressionTracker.trackVisible each time GenderFeedActivity's list comes to rest, so items
 * scrolled into view are tracked. The onScrolled override only calls super.
 */
package com.alrato.chat.ui;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.dmp.ImpressionTracker;

final class ScrollReportListener extends RecyclerView.OnScrollListener {
    final GenderFeedActivity activity;
    ScrollReportListener(final GenderFeedActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers tracking, so it runs once per settled scroll and not on
        // dragging or settling changes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImpressionTracker.trackVisible(activity.appContext, recyclerView);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
