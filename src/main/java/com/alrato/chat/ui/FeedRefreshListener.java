/*
 * A swipe-to-refresh gesture reloads through GenderFeedActivity.loadFeeds, which reuses the
 * activity's single FeedLoader.
 */
package com.alrato.chat.ui;

import android.support.v4.widget.SwipeRefreshLayout;

final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GenderFeedActivity activity;
    FeedRefreshListener(final GenderFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadFeeds();
    }
}
