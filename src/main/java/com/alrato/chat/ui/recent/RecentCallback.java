/*
 * Routes load events for the recent feed to RecentPresenter's RecentView, reading the presenter's
 * feed and recommendation data to choose states, and falls back to the recommended-author panel
 * when the feed is empty after a cancel.
 */
package com.alrato.chat.ui.recent;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class RecentCallback implements FullLoadCallback {
    final RecentPresenter presenter;

    RecentCallback(RecentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.view.onStateChanged(0, false);
    }

    @Override
    public final void onSuccess(Object error) {
        presenter.view.onRequestEnd();
        presenter.view.onStateChanged(3, error != null);

        if (error != null)
            presenter.view.onFinish();

        // The feed list is refreshed on every success, whether or not the argument is null.
        presenter.view.refreshFeedList();
    }

    @Override
    public final void onFinish() {
        presenter.view.onRequestEnd();

        if (presenter.feeds.data.size() == 0) {
            presenter.view.onStateChanged(2, false);
        } else {
            presenter.view.onStateChanged(3, false);
            CommonUtils.showToast(presenter.context, R.string.net_error);
            presenter.view.onFinish();
        }
    }

    @Override
    public final void onFailure(Object error) {
        presenter.view.onRequestEnd();
    }

    @Override
    public final void onCancel() {
        presenter.view.onRequestEnd();

        if (presenter.feeds.data.size() == 0) {
            // With no feeds and no recommendations yet, it requests recommended authors and
            // returns before setting state 3; RecommendCallback then reports that result.
            if (presenter.recommend.data.list.size() <= 0) {
                presenter.refreshRecommend();
                return;
            }
            // Recommendations already held are shown at once, and then state 3 is set.
            presenter.view.showRecommend();
        }
        presenter.view.onStateChanged(3, false);
    }

    @Override
    public final void onRetry() {
        presenter.view.onRequestEnd();
    }

    @Override
    public final void onCleanup() {
        presenter.view.onRequestEnd();
    }

    @Override
    public final void onRelease() {
        presenter.view.onStateChanged(3, false);
    }
}
