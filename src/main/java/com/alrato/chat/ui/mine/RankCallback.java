/*
 * Turns ranking-list load events from RankListNetUnit into BaseCallback calls on RankPresenter's
 * view: onDataChanged for results, and onProgress with code 0 on start, 2 on finish, 3 after
 * success and 1 after cancel.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.FullLoadCallback;

final class RankCallback implements FullLoadCallback {
    final RankPresenter owner;

    RankCallback(RankPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.view.onProgress(0);
    }

    @Override
    public void onSuccess(Object result) {
        // Success, failure, cancel and retry all call onDataChanged first. Only success and cancel also
        // report a code after it.
        this.owner.view.onDataChanged();
        this.owner.view.onProgress(3);
    }

    @Override
    public void onFinish() {
        // Code 2 is used only here, on finish.
        this.owner.view.onProgress(2);
    }

    @Override
    public void onFailure(Object result) {
        this.owner.view.onDataChanged();
    }

    @Override
    public void onCancel() {
        this.owner.view.onDataChanged();
        this.owner.view.onProgress(1);
    }

    @Override
    public void onRetry() {
        this.owner.view.onDataChanged();
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void onRelease() {
    }
}
