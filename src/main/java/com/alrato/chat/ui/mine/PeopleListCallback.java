package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.FullLoadCallback;

/**
 * Maps unit load events onto the view's onDataChanged and onProgress codes, whose meaning the view
 * defines: start 0, success 3, finish 2, cancel 1. Failure and retry only call onDataChanged.
 */
final class PeopleListCallback implements FullLoadCallback
{
    final PeopleListController controller;

    PeopleListCallback(PeopleListController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onStart()
    {
        this.controller.view.onProgress(0);
    }

    @Override
    public void onSuccess(Object result)
    {
        this.controller.view.onDataChanged();
        this.controller.view.onProgress(3);
    }

    @Override
    public void onFinish()
    {
        this.controller.view.onProgress(2);
    }

    @Override
    public void onFailure(Object error)
    {
        this.controller.view.onDataChanged();
    }

    @Override
    public void onCancel()
    {
        this.controller.view.onDataChanged();
        this.controller.view.onProgress(1);
    }

    @Override
    public void onRetry()
    {
        this.controller.view.onDataChanged();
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
