/*
 * Handles the response to a follow-state request made from a DailyStoryViewHolder. It matches
 * CancelFocusCallback step for step except for its success and failure toasts. With status 1000,
 * the returned relation is stored on the story creator, the follow button is redrawn, and a
 * TimestampedText with the uid and relation is posted on the default EventBus. Every path,
 * including network errors, hides followLoading.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.holder.TimestampedText;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.util.CommonUtils;
import com.android.volley.ac;
import de.greenrobot.event.EventBus;

final class FocusCallback extends ResponseCallback {
    final DailyStoryViewHolder owner;

    FocusCallback(DailyStoryViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ac error) {
        CommonUtils.showToast(owner.activity, R.string.net_error);
        owner.followLoading.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        FollowActionResult result = (FollowActionResult) bean;
        if (result.status == 1000) {
            owner.story.story.create_user_info.relation = result.data;
            StoryUtils.setFollowButton(owner.activity, owner.followButton, result.data);
            CommonUtils.showToast(owner.activity, R.string.focus_success);

            EventBus.getDefault().post(new TimestampedText(owner.story.story.create_user_info.uid, result.data));
        } else {
            CommonUtils.showToast(owner.activity, R.string.focus_fail);
        }
        owner.followLoading.setVisibility(View.GONE);
    }
}
