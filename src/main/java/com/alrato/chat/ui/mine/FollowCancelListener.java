/*
 * Handles the response to an unfollow request started by FollowClickListener2: both paths hide the
 * row's spinner and redraw the follow button from the bean's follow_status.
 */
package com.alrato.chat.ui.mine;

import android.view.View;
import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.util.CommonUtils;

final class FollowCancelListener extends ResponseCallback {
    final FollowClickListener2 owner;

    FollowCancelListener(FollowClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ac error) {
        // The error argument is not read; the bean is left unchanged, so the button is redrawn in
        // the status it had before the tap.
        CommonUtils.showToast(this.owner.holder.activity.activity, R.string.cancel_focus_fail);
        this.owner.holder.progress.setVisibility(View.GONE);
        StoryUtils.setFollowLayout(this.owner.holder.followGroup, this.owner.holder.followIcon, this.owner.holder
                .focusText, this.owner.bean.follow_status);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        // The cast expects a FollowActionResult; its data becomes the new follow_status before the
        // redraw, so the next tap chooses follow or unfollow from it.
        FollowActionResult followResult = (FollowActionResult) result;
        super.onSuccess(followResult);
        CommonUtils.showToast(this.owner.holder.activity.activity, R.string.cancel_focus_success);
        this.owner.bean.follow_status = followResult.data;
        this.owner.holder.progress.setVisibility(View.GONE);
        StoryUtils.setFollowLayout(this.owner.holder.followGroup, this.owner.holder.followIcon, this.owner
                .holder.focusText, this.owner.bean.follow_status);
    }
}
