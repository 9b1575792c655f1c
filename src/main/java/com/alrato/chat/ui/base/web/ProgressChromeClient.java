/*
 * Feeds WebView page events into WebViewActivity. Load progress is passed to the activity's
 * sendProgress. Each received title is stored on the activity, shown in the title view and used to
 * arrange the close button.
 */
package com.alrato.chat.ui.base.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alrato.chat.util.CommonUtils;

final class ProgressChromeClient extends WebChromeClient {
  final WebViewActivity activity;

  ProgressChromeClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    // 处理加载进度
    activity.sendProgress(newProgress);
  }

  @Override
  public final void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    activity.webTitle = title;
    activity.titleView.setText(title);

    // With back history, the close button is shown and the title margin grows from 45dp to 90dp;
    // without a title bar, neither is touched.
    if (activity.showTitleBar) {
      if (activity.webView.canGoBack()) {
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.setTitleMargin(
            CommonUtils.dpToPx(activity.appContext, 90.0F));
      } else {
        activity.closeButton.setVisibility(View.GONE);
        activity.setTitleMargin(
            CommonUtils.dpToPx(activity.appContext, 45.0F));
      }
    }
  }
}
