/*
 * Handles the reply to a follow request made from the story screen, showing the result as a toast
 * through the application context.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class FollowCallback extends ResponseCallback {

    final StoryGroundActivity activity;


    FollowCallback(final StoryGroundActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final void onError(final com.android.volley.ac error) {
        // A network error only shows a toast; the follow button stays as it was.
        CommonUtils.showToast(activity.appContext, R.string.net_error);
    }


    @Override
    public final void onSuccess(final RespStatusResultBean b) {
        final FollowActionResult bean = (FollowActionResult) b;
        super.onSuccess(bean);
        // Only status 1000 hides the follow button; any other status leaves it visible and shows
        // the failure toast.
        if (bean.status == 1000) {
            activity.followButton.setVisibility(View.GONE);
            CommonUtils.showToast(activity.appContext, R.string.focus_success);
        } else {
            CommonUtils.showToast(activity.appContext, R.string.focus_fail);
        }
    }
}
