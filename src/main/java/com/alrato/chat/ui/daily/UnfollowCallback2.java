/*
 * Reports the outcome of an unfollow request to the presenter's story view. On success it passes
 * true with the id from the response's data, and on an error it passes false with the target id
 * saved at construction.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class UnfollowCallback2 extends ResponseCallback {
    final StorySerialController presenter;
    final String targetId;

    UnfollowCallback2(StorySerialController storySerialController, String str) {
        this.presenter = storySerialController;
        this.targetId = str;
    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        FollowActionResult followActionResult = (FollowActionResult) bean;
        super.onSuccess(followActionResult);
        this.presenter.storyView.onUnfollowResult(true, followActionResult.data);
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        // The error carries no response data, so the id saved at construction is sent instead.
        this.presenter.storyView.onUnfollowResult(false, this.targetId);
    }
}
