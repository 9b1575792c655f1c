/*
 * Handles the server reply after EndStoryClickListener2 asks to end a story ground. An error shows
 * the network-error toast. A reply goes first to the base handler, and then a TimeRange event with
 * the ground id and story id is posted on EventBus, whatever the status.
 */
package com.alrato.chat.ui.live.create;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.holder.TimeRange;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

final class EndStoryCallback extends ResponseCallback {
  final EndStoryClickListener2 parent;

  EndStoryCallback(EndStoryClickListener2 parent) {
    this.parent = parent;
  }

  @Override public final void onError(ac ex) {
    CommonUtils.showToast(this.parent.activity.appContext, R.string.net_error);
  }

  @Override public final void onSuccess(RespStatusResultBean result) {
    CommonResponseBean res = (CommonResponseBean) result;
    super.onSuccess(res);
    // The event is posted before the status check, so listeners also hear about replies whose
    // status is not 1000.
    EventBus.getDefault().post(new TimeRange(this.parent.bean.data.story_ground.id, this.parent.bean.data.story.id));
    // Status 1000 shows the have_end text followed by the story title in quotation marks; any
    // other status shows the server's desc text.
    if (res.status == 1000) {
      CommonUtils.showToastText(this.parent.activity.appContext, this.parent.activity.appContext.getString(R.string.have_end) + "“" + this.parent.bean.data.story.title + "”");
    } else {
      CommonUtils.showToastText(this.parent.activity.appContext, res.desc);
    }
  }
}
