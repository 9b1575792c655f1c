/*
 * Reports a story delete to the presenter's view. Start sets progress 0. Success hands the delete
 * response to the view, shows a fixed toast and sets progress 3. An error shows another fixed
 * toast and also sets progress 3, and onFinish does nothing.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.StorySerialDeleteRespBean;
import com.alrato.chat.util.CommonUtils;

final class StoryDeleteCallback implements ErrorCallback {
    final StorySerialController presenter;

    StoryDeleteCallback(StorySerialController storySerialController) {
        this.presenter = storySerialController;
    }

    @Override
    public final void onStart() {
        this.presenter.storyView.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.presenter.storyView.onStoryDeleted((StorySerialDeleteRespBean) obj);
        CommonUtils.showToastText(this.presenter.activity, "\u6545\u4e8b\u5df2\u88ab\u5220\u9664");
        this.presenter.storyView.onProgress(3);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(Object obj) {
        CommonUtils.showToastText(this.presenter.activity, "\u6545\u4e8b\u5220\u9664\u5931\u8d25");
        // Both outcomes end on progress 3, which replaces the 0 set in onStart.
        this.presenter.storyView.onProgress(3);
    }
}
