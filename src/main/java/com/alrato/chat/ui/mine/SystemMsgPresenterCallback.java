/*
 * Maps load events from the message fetcher onto the view. Most events refresh the list, and
 * start, cancel, finish and success also send a progress code of 0, 1, 2 and 3 in that order.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.FullLoadCallback;

final class SystemMsgPresenterCallback implements FullLoadCallback {
    final SystemMsgPresenter presenter;

    SystemMsgPresenterCallback(SystemMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel() {
        this.presenter.presenterView.onDataChanged();
        this.presenter.presenterView.onProgress(1);
    }

    @Override
    public final void onCleanup() {
        this.presenter.presenterView.onDataChanged();
    }

    @Override
    public final void onFailure(Object obj) {
        // Failure and retry only refresh the list. The view keeps the state set at start.
        this.presenter.presenterView.onDataChanged();
    }

    @Override
    public final void onFinish() {
        this.presenter.presenterView.onDataChanged();
        this.presenter.presenterView.onProgress(2);
    }

    /**
     * Release needs no view update.
     */
    @Override
    public final void onRelease() {}

    @Override
    public final void onRetry() {
        this.presenter.presenterView.onDataChanged();
    }

    @Override
    public final void onStart() {
        // Start sets the state but does not refresh the list.
        this.presenter.presenterView.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        // onSuccess and onFinish both refresh the list and differ only in the progress code, 3
        // versus 2.
        this.presenter.presenterView.onDataChanged();
        this.presenter.presenterView.onProgress(3);
    }
}
