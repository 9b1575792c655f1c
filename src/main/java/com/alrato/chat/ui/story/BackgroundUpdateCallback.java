/*
 * Handles the server's reply to a story background change. On success the cached story ground
 * record takes the returned URL. On a network error or a rejected change, the image view is set
 * back to the cached background URL, or to a transparent drawable when none is cached.
 */
package com.alrato.chat.ui.story;

import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class BackgroundUpdateCallback extends ResponseCallback {

    final StoryGroundActivity activity;


    BackgroundUpdateCallback(final StoryGroundActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onError(final com.android.volley.ac error) {
        CommonUtils.showToast(activity.activity, R.string.net_error);
        // 失败后还原
        if (!TextUtils.isEmpty(activity.groundPresenter.storyResponse.data.story_ground.background_image)) {
            activity.backgroundImage.loadUrl(activity.groundPresenter.storyResponse.data.story_ground.background_image);
        } else {
            activity.backgroundImage.setImageResource(R.drawable.trans);
        }
    }


    @Override
    public final void onSuccess(final RespStatusResultBean b) {
        final ModifyStoryBackgroundRespBean bean = (ModifyStoryBackgroundRespBean) b;
        super.onSuccess(bean);
        // Only status 1000 takes the success path; storing the returned URL keeps later restores
        // pointing at the new background.
        if (bean.status == 1000) {
            ELog.d("修改成功");
            activity.groundPresenter.storyResponse.data.story_ground.background_image = bean.url;
        } else {
            CommonUtils.showToast(activity.activity, R.string.modify_bg_failed);
            if (!TextUtils.isEmpty(activity.groundPresenter.storyResponse.data.story_ground.background_image)) {
                activity.backgroundImage.loadUrl(activity.groundPresenter.storyResponse.data.story_ground.background_image);
                final SettingsManager manager = SettingsManager.getInstance(activity.appContext);
                // Unlike the network-error path, this restore also reapplies the dimming setting:
                // alpha 0.1 when the background is dimmed, full opacity otherwise.
                if (manager.isBackgroundDimmed()) {
                    activity.backgroundImage.setAlpha(0.1f);
                } else {
                    activity.backgroundImage.setAlpha(1f);
                }
            } else {
                activity.backgroundImage.setImageResource(R.drawable.trans);
            }
        }
    }
}
