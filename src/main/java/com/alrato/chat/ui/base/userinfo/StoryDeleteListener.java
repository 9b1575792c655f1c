/*
 * Turns ParticipateRecordUnit's story-deletion result into page updates: success passes the
 * returned Integer position to onRecordRemoved and shows a deleted toast, error shows a failure
 * toast, and both then report progress stage 3 to the page.
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.util.CommonUtils;

final class StoryDeleteListener implements ErrorCallback {
    final UserStoryPresenter presenter;

    StoryDeleteListener(UserStoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.pageListener.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        presenter.pageListener.onRecordRemoved((Integer) obj);
        CommonUtils.showToastText(presenter.activity, "故事已被删除");
        presenter.pageListener.onProgress(3);
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onError(Object errorMsg) {
        CommonUtils.showToastText(presenter.activity, "故事删除失败");
        presenter.pageListener.onProgress(3);
    }
}
