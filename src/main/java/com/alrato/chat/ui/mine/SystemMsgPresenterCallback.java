package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.FullLoadCallback;

/**
 * Maps load events onto view states: 0 start, 1 cancel, 2 finish, 3 success.
 */
final class SystemMsgPresenterCallback implements FullLoadCallback {
    final SystemMsgPresenter presenter;

    SystemMsgPresenterCallback(SystemMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel() {
        this.presenter.presenterView.hideLoading();
        this.presenter.presenterView.setState(1);
    }

    @Override
    public final void onCleanup() {
        this.presenter.presenterView.hideLoading();
    }

    @Override
    public final void onFailure(Object obj) {
        // Failure and retry only hide loading. The view keeps the state set at start.
        this.presenter.presenterView.hideLoading();
    }

    @Override
    public final void onFinish() {
        this.presenter.presenterView.hideLoading();
        this.presenter.presenterView.setState(2);
    }

    @Override
    public final void onRelease() {}

    @Override
    public final void onRetry() {
        this.presenter.presenterView.hideLoading();
    }

    @Override
    public final void onStart() {
        // Start sets the state but does not show or hide loading.
        this.presenter.presenterView.setState(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.presenter.presenterView.hideLoading();
        this.presenter.presenterView.setState(3);
    }
}
