/*
 * Shows the upload-progress text followed by the number and a percent sign in the loading dialog's
 * tip, using the state from UploadCallback.onStateChanged; 40 gives the text then "40%".
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.R;

final class UploadPercentRunnable implements Runnable {
  final UploadCallback callback;
  final int percent;

  UploadPercentRunnable(UploadCallback callback, int percent) {
    this.callback = callback;
    this.percent = percent;
  }

  @Override public final void run() {
    this.callback.host.activity.loadingDialog.showTip(
        this.callback.host.activity.appContext.getString(R.string.upload_progress) + this.percent + "%");
  }
}
