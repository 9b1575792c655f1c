/*
 * Owns one RecommendFeedNetUnit bound to the caller's FeedsResponseBean. Through FeedLoadCallback
 * it forwards that unit's events to the listener, and FeedLoadCallback reads the activity and
 * listener fields back.
 */
package com.alrato.chat.ui;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.feed.net.RecommendFeedNetUnit;

final class FeedLoader {
    Activity activity;
    BaseCallback listener;
    private FeedsResponseBean feedsResponse;
    private RecommendFeedNetUnit feedListLoader;

    FeedLoader(Activity activity, BaseCallback listener, FeedsResponseBean feedsResponse) {
        this.activity = activity;
        this.listener = listener;
        this.feedsResponse = feedsResponse;
        feedListLoader = new RecommendFeedNetUnit(this.activity.getApplicationContext(),
                this.feedsResponse);
        feedListLoader.setListener(new FeedLoadCallback(this));
    }

    public final void setGender(String gender) {
        // Each call starts a new recommendation request for the given gender.
        this.feedListLoader.loadRecommend(gender);
    }
}
