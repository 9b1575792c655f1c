/*
 * Callback for the story-start request that wraps it in the activity's loading indicator. A
 * success passes the StoryStartRespBean to handleStoryStart. An error whose payload is a
 * RespStatusResultBean is cast to StoryStartRespBean and passed there as well, while any other
 * error shows a fixed network toast. dismissLoading can run twice, once from the result and once
 * from onFinish.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.util.CommonUtils;

final class StoryStartCallback implements ErrorCallback {
  final CreateStoryActivity activity;

  StoryStartCallback(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void onStart() {
    this.activity.showLoading();
  }

  @Override public final void onSuccess(Object data) {
    this.activity.dismissLoading();
    this.activity.handleStoryStart((StoryStartRespBean) data);
  }

  @Override public final void onFinish() {
    this.activity.dismissLoading();
  }

  @Override public final void onError(Object data) {
    this.activity.dismissLoading();
    if (data instanceof RespStatusResultBean) {
      this.activity.handleStoryStart((StoryStartRespBean) data);
    } else {
      CommonUtils.showToastText(this.activity.activity, "网络异常");
    }
  }
}
