/*
 * Runnable that GenderFeedActivity.onFinish posts to the feed list; it calls
 * ImpressionTracker.trackVisible with the app context and that list.
 */
package com.alrato.chat.ui;

import com.alrato.chat.dmp.ImpressionTracker;

final class ReportExposureTask implements Runnable {
    final GenderFeedActivity activity;
    ReportExposureTask(final GenderFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImpressionTracker.trackVisible(activity.appContext,
                activity.feedList);
    }
}
