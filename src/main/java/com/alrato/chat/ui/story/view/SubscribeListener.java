/*
 * Handles the reply to a subscribe request by setting the story's sub_message_status, the
 * subscribe button icon and a toast. Status 1000 sets "YES" with the pressed icon and a success
 * toast. A network error or any other status sets "NO" with the plain icon.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class SubscribeListener extends ResponseCallback<RespStatusResultBean> {
    final /* synthetic */ StoryHostPanel owner;

    SubscribeListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    /**
     * On a network failure the story is recorded as not subscribed.
     */
    public final void onError(com.android.volley.ac error) {
        this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "NO";
        CommonUtils.showToast(this.owner.storyData.activity, R.string.net_error);
        this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind);
    }

    public final void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        if (response.status == 1000) {
            this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "YES";
            CommonUtils.showToast(this.owner.storyData.activity, R.string.subscribe_suc);
            this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind_pressed);
            // Returning here keeps the failure lines below from overwriting the success state.
            return;
        }
        this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "NO";
        CommonUtils.showToast(this.owner.storyData.activity, R.string.subscribe_fail);
        this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind);
    }
}
