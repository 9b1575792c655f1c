package com.alrato.chat.ui.base;

import com.alrato.chat.ui.share.ShareScreenShotActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.ResultCallback;

final class ShootCallback
    implements ResultCallback {

  ShootCallback(EFragmentActivity activity, long startTime) {
    this.activity = activity;
    this.startTime = startTime;
  }

  @Override
  public final void onError() {
  }

  @Override
  public final void onSuccess(String path) {
    // The cost is measured against System.currentTimeMillis, so startTime must come from the same
    // clock.
    ELog.d((new StringBuilder()).append("shootActivity cost time: ").append(System.currentTimeMillis() - startTime).toString());
    if (activity.activity instanceof StoryGroundActivity) {
      StoryGroundActivity storygroundactivity = (StoryGroundActivity)activity;
      ShareScreenShotActivity.launchForResult(activity.activity, (new StringBuilder()).append("file:///").append(path).toString(), storygroundactivity.getHomeUrl(), storygroundactivity.getShareContent());
    } else {
      ShareScreenShotActivity.launch(activity.activity, (new StringBuilder()).append("file:///").append(path).toString(), activity.getHomeUrl());
    }
  }

  final EFragmentActivity activity;
  final long startTime;
}
