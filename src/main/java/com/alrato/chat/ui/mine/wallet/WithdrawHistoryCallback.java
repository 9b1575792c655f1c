/*
 * Forwards withdraw-history load events from a WithdrawPresenter to the presenter's BaseCallback.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.callback2.FullLoadCallback;

/**
 * Maps load events to progress codes: start 0, cancel 1, finish 2, success 3. Every event except
 * onStart and onRelease ends by calling callback.onDataChanged().
 */
final class WithdrawHistoryCallback implements FullLoadCallback {
    /**
     * Read on every event, so presenter.callback must be set before any load starts.
     */
    final WithdrawHistoryPresenter presenter;

    WithdrawHistoryCallback(WithdrawHistoryPresenter withdrawHistoryPresenter) {
        this.presenter= withdrawHistoryPresenter;
    }

    @Override
    public final void onStart() {
        presenter.callback.onProgress(0);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result object is not used; only code 3 and a change notice are sent.
        this.presenter.callback.onProgress(3);
        this.presenter.callback.onDataChanged();
    }

    @Override
    public final void onFinish() {
        presenter.callback.onProgress(2);
        presenter.callback.onDataChanged();
    }

    @Override
    public final void onFailure(Object error) {
        // A failure sends no progress code, only the change notice.
        presenter.callback.onDataChanged();
    }

    @Override
    public final void onCancel() {
        presenter.callback.onProgress(1);
        presenter.callback.onDataChanged();
    }

    @Override
    public final void onRetry() {
        presenter.callback.onDataChanged();
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onCleanup() {
        presenter.callback.onDataChanged();
    }
}
