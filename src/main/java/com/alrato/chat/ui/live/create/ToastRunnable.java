/*
 * Shows the given text as a toast on the activity. UploadCallback posts it to the UI thread with
 * the text it receives in onPath.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.util.CommonUtils;

final class ToastRunnable implements Runnable {
  final UploadCallback callback;
  final String message;

  ToastRunnable(UploadCallback callback, String msg) {
    this.callback = callback;
    this.message = msg;
  }

  @Override public final void run() {
    CommonUtils.showToastText(this.callback.host.activity.activity, this.message);
  }
}
