/*
 * Handles the reply to a cancel-subscription request by setting the story's sub_message_status,
 * the subscribe button icon and a toast. Only status 1000 sets "NO" with the plain icon and a
 * success toast. A network error or any other status sets "YES" with the pressed icon and a
 * failure toast.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class SubscribeCancelListener extends ResponseCallback<RespStatusResultBean> {
   final /* synthetic */ StoryHostPanel owner;

   SubscribeCancelListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

   /**
    * On a network failure the story is recorded as still subscribed.
    */
   public final void onError(com.android.volley.ac error) {
      this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "YES";
      this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind_pressed);
      CommonUtils.showToast(this.owner.storyData.activity, R.string.net_error);
   }

   /**
    * The superclass handler runs before the status is checked.
    */
   public final void onSuccess(RespStatusResultBean response) {
      super.onSuccess(response);
      if(response.status == 1000) {
         this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "NO";
         CommonUtils.showToast(this.owner.storyData.activity, R.string.cancel_subscribe_suc);
         this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind);
      } else {
         this.owner.storyData.storyResponse.data.story_ground.sub_message_status = "YES";
         CommonUtils.showToast(this.owner.storyData.activity, R.string.cancel_subscribe_fail);
         this.owner.subscribeButton.setImageResource(R.drawable.icon_live_remind_pressed);
      }

   }
}
