/*
 * Handles the outcome of the request that ParticipateRecordPresenter registers as its
 * story-loading listener, reporting progress 0 at start and 3 on success or failure, with a toast
 * either way.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.util.CommonUtils;

final class DeleteStoryCallback implements ErrorCallback
{
    final ParticipateRecordPresenter presenter;

    DeleteStoryCallback(ParticipateRecordPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onStart()
    {
        this.presenter.view.onProgress(0);
    }

    @Override
    public void onSuccess(Object result)
    {
        // The result must be an Integer; it is handed to the view's onSelect.
        this.presenter.view.onSelect(((Integer)result).intValue());
        CommonUtils.showToastText(this.presenter.activity, "故事已被删除");
        this.presenter.view.onProgress(3);
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(Object error)
    {
        CommonUtils.showToastText(this.presenter.activity, "故事删除失败");
        this.presenter.view.onProgress(3);
    }
}
