/*
 * Translates the network unit's FullLoadCallback events for FeedLoader's BaseCallback listener,
 * which is GenderFeedActivity in the flow shown here. Each event maps to a fixed progress code, a
 * data refresh, or both: start reports 0, cancel 1, finish 2, and success and release 3.
 */
package com.alrato.chat.ui;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class FeedLoadCallback implements FullLoadCallback {
    final FeedLoader feedLoader;

    FeedLoadCallback(final FeedLoader feedLoader) {
        this.feedLoader = feedLoader;
    }

    @Override
    public void onStart() {
        feedLoader.listener.onProgress(0);
    }

    @Override
    public void onSuccess(Object obj) {
        feedLoader.listener.onProgress(3);
        feedLoader.listener.onDataChanged();
        // listener.onFinish is called only from this success path, so GenderFeedActivity reports
        // exposure only after data arrives.
        feedLoader.listener.onFinish();
    }

    @Override
    public void onFailure(Object msg) {
        feedLoader.listener.onDataChanged();
    }

    @Override
    public void onCancel() {
        feedLoader.listener.onProgress(1);
        feedLoader.listener.onDataChanged();
    }

    @Override
    public void onRetry() {
        feedLoader.listener.onDataChanged();
    }

    @Override
    public void onCleanup() {
        feedLoader.listener.onDataChanged();
    }

    @Override
    public void onRelease() {
        feedLoader.listener.onProgress(3);
    }

    @Override
    public void onFinish() {
        feedLoader.listener.onProgress(2);
        feedLoader.listener.onDataChanged();
        // Along with progress 2 and a refresh, this shows the net_error toast, using the loader's
        // activity as the context.
        CommonUtils.showToast(feedLoader.activity, R.string.net_error);
    }
}
