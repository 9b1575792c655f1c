/*
 * Turns a review-change notification into a simulated click on clickLayout, so its click listener
 * runs.
 */
package com.alrato.chat.ui.daily;

final class ClickTriggerCallback implements ReviewCallback {
    final ReviewActivity activity;

    ClickTriggerCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReviewChanged() {
        activity.clickLayout.performClick();
    }
}
