/*
 * Drives the live-show feed through a LiveShowNetUnit that writes into the shared
 * FeedsResponseBean and reports back through GroundFeedCallback.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.feed.net.LiveShowNetUnit;

public final class GroundFeedPresenter {
    Activity activity;
    BaseCallback feedView;
    FeedsResponseBean feedsResponse;
    private LiveShowNetUnit adapter;

    public GroundFeedPresenter(Activity activity1, BaseCallback viewCallback, FeedsResponseBean feedsResponse1) {
        activity = activity1;
        feedView = viewCallback;
        feedsResponse = feedsResponse1;
        adapter = new LiveShowNetUnit(activity, new GroundFeedCallback(this), feedsResponse);
    }

    public final void loadFirstPage() {
        // The first page comes only from the cache; refresh makes the network request.
        adapter.loadCache();
    }

    public final void refresh() {
        // A refresh restarts at time tag 0 with the "UNDERWAY" status.
        adapter.loadFeeds(0L, "UNDERWAY");
    }

    public final void loadMore() {
        // Both values come from the last response, so paging continues from the status and time
        // tag that response set.
        adapter.loadFeeds(feedsResponse.time_tag, feedsResponse.ground_status_tag);
    }

    public final void destroy() {
        // Requests are cancelled with the activity itself rather than the application context.
        adapter.cancelRequests(activity);
    }
}
