/*
 * Receives publish-upload events for LoadStoryTask's activity and turns them into UI updates. Most
 * events are passed to small runnables through runOnUiThread, while onDataLoaded and onError work
 * on the dialog directly. A finished upload records the new ground id on the story bean, closes
 * the loading dialog, sets saveOnDestroy to false, posts two EventBus events and shows the publish
 * result.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.holder.TimeHolder;
import com.alrato.chat.ui.offline.PhoneCallView;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

final class UploadCallback implements PhoneCallView {
  final LoadStoryTask host;

  UploadCallback(LoadStoryTask host) {
    this.host = host;
  }

  @Override public final void onPlayStart() {
    // onPlayStart and onStateChanged both save the draft before they post their UI step.
    this.host.activity.saveDraft();
    this.host.activity.activity.runOnUiThread(new PublishFailedRunnable(this));
  }

  @Override public final void onPath(String error) {
    this.host.activity.activity.runOnUiThread(new ToastRunnable(this, error));
  }

  @Override public final void onProgressIndex(int index) {
    this.host.activity.activity.runOnUiThread(new UploadProgressRunnable(this, index));
  }

  @Override public final void onDataLoaded(long id, String role) {
    this.host.activity.storyBean.groundId = id;
    this.host.activity.loadingDialog.dismiss();
    this.host.activity.saveOnDestroy = false;
    EventBus.getDefault().post(new FlagPair(true, false));
    EventBus.getDefault().post(new TimeHolder());
    this.host.activity.offlineManager.showPublishResult(id, role);
  }

  @Override public final void onError(String error) {
    this.host.activity.loadingDialog.dismiss();
    CommonUtils.showToastText(this.host.activity.activity, error);
  }

  @Override public final void onStateChanged(int state) {
    this.host.activity.saveDraft();
    this.host.activity.activity.runOnUiThread(new UploadPercentRunnable(this, state));
  }
}
