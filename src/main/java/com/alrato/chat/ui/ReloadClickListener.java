/*
 * Tapping GenderFeedActivity's loading view retries through loadFeeds, which reuses the existing
 * FeedLoader.
 */
package com.alrato.chat.ui;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final GenderFeedActivity activity;
    ReloadClickListener(final GenderFeedActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.loadFeeds();
    }
}
