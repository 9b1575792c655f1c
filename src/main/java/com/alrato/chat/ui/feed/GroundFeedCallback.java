/*
 * Relays LiveShowNetUnit load events from GroundFeedPresenter to a BaseCallback. Every event
 * except onStart and onRelease calls onDataChanged, and some also report a numeric state through
 * onProgress. Unlike FeedPresenterCallback, onFinish shows the net_error toast only when items are
 * already loaded.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class GroundFeedCallback implements FullLoadCallback {
    final GroundFeedPresenter presenter;

    GroundFeedCallback(GroundFeedPresenter groundFeedPresenter) {
        this.presenter = groundFeedPresenter;
    }

    @Override
    public final void onStart() {
        presenter.feedView.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        presenter.feedView.onDataChanged();
        presenter.feedView.onProgress(3);
        if (obj != null) {
            presenter.feedView.onFinish();
        }
    }

    @Override
    public final void onFinish() {
        presenter.feedView.onDataChanged();
        // A null bean counts as empty, so this branch reports state 2 with no toast.
        if (presenter.feedsResponse == null || presenter.feedsResponse.data.size() <= 0) {
            presenter.feedView.onProgress(2);
            return;
        }
        // When items exist, the call order is state 3, then the toast, then onFinish.
        presenter.feedView.onProgress(3);
        CommonUtils.showToast(presenter.activity, R.string.net_error);
        presenter.feedView.onFinish();
    }

    @Override
    public final void onFailure(Object obj) {
        presenter.feedView.onDataChanged();
    }

    @Override
    public final void onCancel() {
        presenter.feedView.onDataChanged();
        // Cancel always reports state 1, whatever the data count.
        presenter.feedView.onProgress(1);
    }

    @Override
    public final void onRetry() {
        presenter.feedView.onDataChanged();
    }

    @Override
    public final void onCleanup() {
        presenter.feedView.onDataChanged();
    }

    @Override
    public final void onRelease() {
    }
}
