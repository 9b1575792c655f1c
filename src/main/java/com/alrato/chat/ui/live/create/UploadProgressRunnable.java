/*
 * Same tip as the percent runnable, but UploadCallback posts it with the index from
 * onProgressIndex; index 3 would appear as the upload-progress text then "3%".
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.R;

final class UploadProgressRunnable implements Runnable {
  final UploadCallback callback;
  final int percent;

  UploadProgressRunnable(UploadCallback callback, int percent) {
    this.callback = callback;
    this.percent = percent;
  }

  @Override public final void run() {
    this.callback.host.activity.loadingDialog.showTip(
        this.callback.host.activity.appContext.getString(R.string.upload_progress) + this.percent + "%");
  }
}
