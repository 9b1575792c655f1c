/*
 * Reports the search result rows now visible in the list to ImpressionTracker;
 * SearchActivity.onFinish posts it, and the feed callback calls that after a successful load.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.dmp.ImpressionTracker;

final class ExposureTask implements Runnable {
    final SearchActivity activity;

    ExposureTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImpressionTracker.trackVisible(activity.appContext, activity.recyclerView);
    }
}
