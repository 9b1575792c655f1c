/*
 * Sends a prepared media-scanner intent as a broadcast, using the context of the WebView held by
 * the SaveImageTask that created it.
 */
package com.alrato.chat.ui.base.web;

import android.content.Intent;

final class ScanBroadcastRunnable implements Runnable {
  final SaveImageTask task;
  final Intent intent;

  ScanBroadcastRunnable(SaveImageTask task, Intent intent) {
    this.task = task;
    this.intent = intent;
  }

  @Override
  public final void run() {
    task.webView.getContext().sendBroadcast(intent);
  }
}
