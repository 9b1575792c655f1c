/*
 * Handles the server reply to a follow request sent by FollowClickListener. A status of 1000 is
 * the only success, and the returned relation then replaces the bean's and redraws the follow
 * button. Any other status, or a network error, only shows a toast in the owner's activity.
 */
package com.alrato.chat.ui.feed;

import android.widget.TextView;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.util.CommonUtils;

final class FollowCallback extends ResponseCallback {
    final RecommendFollowHolder owner;
    final HostInfoBean bean;
    final TextView view;

    FollowCallback(RecommendFollowHolder holder, HostInfoBean hostInfo, TextView followView) {
        owner = holder;
        bean = hostInfo;
        view = followView;
    }

    @Override
    public final void onError(ac pError) {
        CommonUtils.showToast(owner.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean pResult) {
        FollowActionResult result = (FollowActionResult) pResult;
        if (result.status == 1000) {
            // Writing the relation back to the bean makes the next tap on this button choose
            // follow or unfollow from the server's value, not the stale one.
            bean.relation = result.data;
            StoryUtils.setFollowText(view, result.data);
            CommonUtils.showToast(owner.activity, R.string.focus_success);
        } else {
            CommonUtils.showToast(owner.activity, R.string.focus_fail);
        }
    }
}
