/*
 * Turns list-load events from ParticipateRecordPresenter's unit into WalletView calls: every event
 * but start, cleanup and release notifies onDataChanged, most also send a progress code, and
 * finish and cancel choose their calls by the presenter's deleteMode. Cleanup and release do
 * nothing.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.FullLoadCallback;

final class RecordRefreshCallback implements FullLoadCallback
{
    final ParticipateRecordPresenter presenter;

    RecordRefreshCallback(ParticipateRecordPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onStart()
    {
        this.presenter.view.onProgress(0);
        this.presenter.view.showLoading();
    }

    @Override
    public void onSuccess(Object result)
    {
        this.presenter.view.onDataChanged();
        // Success reports code 3 and calls the view's onFinish before showLoading.
        this.presenter.view.onProgress(3);
        this.presenter.view.onFinish();
        this.presenter.view.showLoading();
    }

    @Override
    public void onFinish()
    {
        // In delete mode finish reports 3 and shows the empty state; otherwise it reports 2 and
        // shows loading.
        if (this.presenter.deleteMode)
        {
            this.presenter.view.onDataChanged();
            this.presenter.view.onProgress(3);
            this.presenter.view.showEmpty();
        }
        else
        {
            this.presenter.view.onDataChanged();
            this.presenter.view.onProgress(2);
            this.presenter.view.showLoading();
        }

    }

    @Override
    public void onFailure(Object error)
    {
        // Failure only calls onDataChanged and reports no progress code.
        this.presenter.view.onDataChanged();
    }

    @Override
    public void onCancel()
    {
        // In delete mode cancel reports 3 and hides loading; otherwise it reports 1 and shows
        // loading.
        if (this.presenter.deleteMode)
        {
            this.presenter.view.onDataChanged();
            this.presenter.view.onProgress(3);
            this.presenter.view.hideLoading();
        }
        else
        {
            this.presenter.view.onDataChanged();
            this.presenter.view.onProgress(1);
            this.presenter.view.showLoading();
        }

    }

    @Override
    public void onRetry()
    {
        this.presenter.view.onDataChanged();
    }

    @Override
    public void onCleanup()
    {
    }

    @Override
    public void onRelease()
    {
    }
}
