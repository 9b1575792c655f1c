/*
 * Handles the response to a follow request started by FollowClickListener2, in the same way as
 * FollowCancelListener but with follow toasts: both paths hide the row's spinner and redraw the
 * follow button from the bean's follow_status.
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

final class FollowListener extends ResponseCallback {
    final FollowClickListener2 owner;

    FollowListener(FollowClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ac error) {
        // The error argument is not read; follow_status is left untouched, so the redraw restores
        // the look the button had before the tap.
        CommonUtils.showToast(this.owner.holder.activity.activity, R.string.focus_fail);
        this.owner.holder.progress.setVisibility(View.GONE);
        StoryUtils.setFollowLayout(this.owner.holder.followGroup, this.owner.holder.followIcon, this.owner.holder
                .focusText, this.owner.bean.follow_status);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        FollowActionResult followResult = (FollowActionResult) result;
        super.onSuccess(followResult);
        CommonUtils.showToast(this.owner.holder.activity.activity, R.string.focus_success);
        this.owner.holder.progress.setVisibility(View.GONE);
        // The server's new status is stored on the bean shared with FollowClickListener2, so its
        // next tap chooses its request from this value.
        this.owner.bean.follow_status = followResult.data;
        StoryUtils.setFollowLayout(this.owner.holder.followGroup, this.owner.holder.followIcon, this.owner
                .holder.focusText, this.owner.bean.follow_status);
    }
}
