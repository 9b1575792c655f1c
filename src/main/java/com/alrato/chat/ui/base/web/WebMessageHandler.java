/*
 * Handler on which message code 1 carries a load progress in arg1 and starts WebViewActivity's
 * progress animation; other codes are ignored.
 */
package com.alrato.chat.ui.base.web;

import android.os.Handler;
import android.os.Message;

final class WebMessageHandler extends Handler {
  final WebViewActivity activity;

  WebMessageHandler(WebViewActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: // 加载进度
        activity.animateLoadingProgress(msg.arg1);
        break;
      default:
        break;
    }
  }
}
