/*
 * Connects a feed screen to two network units: a FeedNetUnit that fills the shared
 * FeedsResponseBean and a StartupInfoApi that makes the red-point request. Results come back
 * through the three callbacks created in the constructor, which use the presenter's
 * package-visible feedView, activity and feedsResponse fields. The constructor does all the
 * wiring, so any method can be called after it, and destroy cancels both units' requests.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;

import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.feed.net.FeedNetUnit;

public final class FeedPresenter {

    private FeedNetUnit adapter;
    private StartupInfoApi dataLoader;
    StatusCallback feedView;
    Activity activity;
    FeedsResponseBean feedsResponse;

    public FeedPresenter(Activity activity1, StatusCallback viewCallback, FeedsResponseBean feedsResponse1) {
        activity = activity1;
        feedView = viewCallback;
        feedsResponse = feedsResponse1;
        // The network unit gets the application context and writes its results into the same bean
        // the screen reads.
        adapter = new FeedNetUnit(activity.getApplicationContext(), feedsResponse);
        adapter.setFeedListener(new FeedPresenterCallback(this));
        adapter.setHomeListener(new FeedHomeCallback(this));
        this.dataLoader = new StartupInfoApi(activity);
    }

    public final void refresh() {
        dataLoader.requestRedPoint(new FeedRefreshCallback(this));
    }

    public final void loadFeed(long tagId2) {
        // Loads the cached feed for the tag, then asks for the home data that FeedHomeCallback
        // handles.
        adapter.loadCachedFeed(tagId2);
        this.adapter.loadHome();
    }

    public final void destroy() {
        // Each unit gets cancelRequests with the application context and is skipped when null.
        if (adapter != null) {
            adapter.cancelRequests(activity.getApplicationContext());
        }
        if (dataLoader != null) {
            dataLoader.cancelRequests(activity.getApplicationContext());
        }
    }

    public final void pullDown(long tagId2) {
        // A pull-down always restarts from time tag 0 and offset 0.
        adapter.loadFeeds(tagId2, 0L, 0L, "PULL_DOWN");
    }

    public final void pullNext(long tagId2) {
        // Example: with 20 items loaded and time_tag T, this requests (tag, T, 20, "PULL_NEXT").
        adapter.loadFeeds(tagId2, feedsResponse.time_tag, feedsResponse.data.size(), "PULL_NEXT");
    }
}
