/*
 * Runs on the UI thread when UploadCallback.onPlayStart posts it. It shows the publish-failed
 * toast only while the activity is still in its loading state, then always dismisses loading.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class PublishFailedRunnable implements Runnable {
  final UploadCallback callback;

  PublishFailedRunnable(UploadCallback callback) {
    this.callback = callback;
  }

  @Override public final void run() {
    if (this.callback.host.activity.isLoading()) {
      CommonUtils.showToast(this.callback.host.activity.activity, R.string.publish_failed);
    }
    this.callback.host.activity.dismissLoading();
  }
}
