/*
 * Maps load events from the subject feed loader onto the view's onProgress codes, choosing a code
 * by whether the presenter's feed list is empty.
 */
package com.alrato.chat.ui.recent;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class RecentFeedsCallback implements FullLoadCallback {
    final RecentFeedsPresenter presenter;

    RecentFeedsCallback(RecentFeedsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.view.onProgress(0);
    }

    @Override
    public final void onSuccess(Object error) {
        presenter.view.onRequestEnd();
        presenter.view.onProgress(3);
        // Success always calls the view's onFinish, without looking at the argument.
        presenter.view.onFinish();
    }

    @Override
    public final void onFinish() {
        presenter.view.onRequestEnd();

        // An empty list gets code 2; a non-empty one keeps its items, gets code 3 and shows a
        // network-error toast.
        if (presenter.feeds.data.size() == 0) {
            presenter.view.onProgress(2);
        } else {
            presenter.view.onProgress(3);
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

        // Cancelling gives code 1 when nothing is loaded and code 3 otherwise.
        if (presenter.feeds.data.size() == 0) {
            presenter.view.onProgress(1);
        } else
            presenter.view.onProgress(3);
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
        presenter.view.onProgress(3);
    }
}
