/*
 * Turns FeedNetUnit load events into StatusCallback calls on the presenter's feedView, picking a
 * numeric state for onStateChanged. onFinish and onCancel choose their state from whether
 * feedsResponse already holds items: with none they report 2 or 1, and with items they report 3
 * and also call onFinish. onFinish always shows the net_error toast, whatever the item count.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class FeedPresenterCallback implements FullLoadCallback {

    final FeedPresenter presenter;

    FeedPresenterCallback(FeedPresenter feedPresenter) {
        this.presenter = feedPresenter;
    }

    @Override
    public final void onStart() {
        presenter.feedView.onStateChanged(0, false);
    }

    @Override
    public final void onSuccess(Object obj) {
        presenter.feedView.onStart();
        if (obj != null) {
            presenter.feedView.onFinish();
        }
        // The flag is true only for a non-null result; for example, a null result reports (3,
        // false) and skips onFinish.
        presenter.feedView.onStateChanged(3, obj != null);
    }

    @Override
    public final void onFinish() {
        if (presenter.feedsResponse.data.size() == 0) {
            presenter.feedView.onStateChanged(2, false);
            presenter.feedView.onStart();
        } else {
            presenter.feedView.onStateChanged(3, false);
            presenter.feedView.onStart();
            presenter.feedView.onFinish();
        }
        CommonUtils.showToast(presenter.activity, R.string.net_error);
    }

    @Override
    public final void onFailure(Object obj) {
        presenter.feedView.onStart();
    }

    @Override
    public final void onCancel() {
        if (presenter.feedsResponse.data.size() == 0) {
            presenter.feedView.onStateChanged(1, false);
            presenter.feedView.onStart();
            return;
        }
        presenter.feedView.onStateChanged(3, false);
        presenter.feedView.onStart();
        presenter.feedView.onFinish();
    }

    @Override
    public final void onRetry() {
        presenter.feedView.onStart();
    }

    @Override
    public final void onCleanup() {
        presenter.feedView.onStart();
    }

    @Override
    public final void onRelease() {
        presenter.feedView.onStateChanged(3, false);
    }
}
