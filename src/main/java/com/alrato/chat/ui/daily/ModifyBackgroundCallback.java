/*
 * Handles the reply to a story background change. Status 1000 stores the returned url as the
 * story's vertical image. Any other status, or a network error, shows a toast and has the view
 * show the stored image again.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class ModifyBackgroundCallback extends ResponseCallback {
    final StorySerialController presenter;

    ModifyBackgroundCallback(StorySerialController storySerialController) {
        this.presenter = storySerialController;
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        ModifyStoryBackgroundRespBean modifyStoryBackgroundRespBean = (ModifyStoryBackgroundRespBean) bean;
        super.onSuccess(modifyStoryBackgroundRespBean);
        // 1000 is the success status that these callbacks check.
        if (modifyStoryBackgroundRespBean.status == 1000) {
            ELog.d("\u4fee\u6539\u6210\u529f");
            // Only the cached response data changes here; the view is not called on success.
            this.presenter.serialResponse.data.vertical_image = modifyStoryBackgroundRespBean.url;
            return;
        }
        CommonUtils.showToast(this.presenter.activity, R.string.modify_bg_failed);
        restoreBackground();
    }

    // Shows the previous background again after a failed change.
    private void restoreBackground() {
        // Skipped while the activity is finishing, so a closing screen is not updated.
        if (!this.presenter.activity.isFinishing()) {
            this.presenter.storyView.onBackgroundUpdated(true, this.presenter.serialResponse.data.getImageUrl());
        }
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(this.presenter.activity, R.string.net_error);
        restoreBackground();
    }
}
