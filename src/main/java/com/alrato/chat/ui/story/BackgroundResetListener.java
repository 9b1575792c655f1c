/*
 * Handles the server reply to clearing a story background, after BackgroundChangeListener has
 * already set the view to the transparent drawable. On status 1000 the cached background_image in
 * the presenter's storyResponse is emptied to match. On a network error or any other status a
 * toast is shown and the view is restored from that cached value: the URL is loaded if it is
 * non-empty, otherwise the transparent drawable is used.
 */
package com.alrato.chat.ui.story;

import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class BackgroundResetListener extends ResponseCallback {
    final BackgroundChangeListener parentListener;

    BackgroundResetListener(BackgroundChangeListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onError(com.android.volley.ac e) {
        CommonUtils.showToast(parentListener.activity.activity, R.string.net_error);
        // The cached URL is still the old one here, because only the success branch clears it, so
        // the previous background comes back.
        if (!TextUtils.isEmpty(parentListener.activity.groundPresenter
                .storyResponse.data.story_ground
                .background_image)) {
            parentListener.activity
                    .backgroundImage.loadUrl(parentListener.activity.groundPresenter
                    .storyResponse.data.story_ground
                    .background_image);
        } else {
            parentListener.activity.backgroundImage.setImageResource(
                    R.drawable.trans);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        ModifyStoryBackgroundRespBean response = (ModifyStoryBackgroundRespBean) result;
        super.onSuccess(response);
        if (response.status == 1000) {
            ELog.d("重置成功");
            // Once the cache is cleared, a later failed reset restores the transparent drawable
            // rather than the old image.
            parentListener
                    .activity
                    .groundPresenter.storyResponse.data.story_ground.background_image = "";
        } else {
            CommonUtils.showToast(parentListener.activity.activity, R.string.reset_bg_failed);
            if (!TextUtils.isEmpty(parentListener.activity.groundPresenter
                    .storyResponse.data.story_ground
                    .background_image)) {
                parentListener.activity.backgroundImage
                        .loadUrl(parentListener.activity.groundPresenter
                                .storyResponse.data.story_ground
                                .background_image);
            } else {
                parentListener.activity.backgroundImage
                        .setImageResource(R.drawable.trans);
            }
        }
    }
}
