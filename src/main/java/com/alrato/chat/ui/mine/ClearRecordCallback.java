/*
 * Handles the result of clearing participation records for ParticipateRecordPresenter, reporting
 * progress code 0 at start, 1 after success and 3 after failure, with a toast on success or
 * failure.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.util.CommonUtils;

final class ClearRecordCallback implements ErrorCallback
{
    final ParticipateRecordPresenter presenter;

    ClearRecordCallback(ParticipateRecordPresenter presenter)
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
        // Emptying the shared data and clearing hasNext before onDataChanged makes the view redraw
        // an empty list with no further pages.
        this.presenter.response.data.clear();
        this.presenter.response.hasNext = false;
        this.presenter.view.onDataChanged();
        CommonUtils.showToastText(this.presenter.activity, "清空成功");
        this.presenter.view.onProgress(1);
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(Object error)
    {
        CommonUtils.showToastText(this.presenter.activity, "清空失败");
        this.presenter.view.onProgress(3);
    }
}
