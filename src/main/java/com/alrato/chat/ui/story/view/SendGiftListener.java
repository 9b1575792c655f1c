/*
 * Handles the send-gift response for a StoryHostPanel. Network errors and non-success statuses
 * show a toast and log, while status 1000 stores the returned diamond and bean counts in
 * UserInfoStore.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.R;
import com.alrato.chat.model.result.GiftSendResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class SendGiftListener extends ResponseCallback {
   final /* synthetic */ StoryHostPanel owner;

   SendGiftListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

   public final void onError(com.android.volley.ac error) {
      CommonUtils.showToast(this.owner.container.activity, R.string.net_error);
      ELog.e("发送礼物失败");
   }

   /**
    * The response is cast to GiftSendResponseBean, so only send-gift results may reach this
    * callback; the superclass handler runs first.
    */
   public final void onSuccess(RespStatusResultBean bean) {
      GiftSendResponseBean res = (GiftSendResponseBean)bean;
      super.onSuccess(res);
      if(res.status == 1000) {
         ELog.e("发送礼物成功");
         UserInfoStore.getInstance(this.owner.container.activity).setLocalTime(res.data.curr_diamond_count);
         UserInfoStore.getInstance(this.owner.container.activity).setServerTime(res.data.curr_bean_count);
      } else if(res.status == 4004) {
         CommonUtils.showToast(this.owner.container.activity, R.string.money_not_enough);
      } else {
         CommonUtils.showToast(this.owner.container.activity, R.string.send_gif_failed);
         ELog.e("发送礼物失败" + res.toString());
      }

   }
}
