/*
 * Intercepts WebView navigation for WebViewActivity. A special close URL finishes the activity.
 * Every other URL increments backCount and is loaded through handleUrl. Negative error codes swap
 * in a bundled error page.
 */
package com.alrato.chat.ui.base.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebActivityClient extends WebViewClient {
  final WebViewActivity activity;

  WebActivityClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
    if (errorCode < 0) {
      activity.handleUrl(activity.webView, "file:///android_asset/error.html");
    }
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 页面关闭
    if ("chatapp://closeWebView".equalsIgnoreCase(url)) {
      activity.activity.finish();
    } else {
      activity.backCount++;
      activity.handleUrl(activity.webView, url);
    }
    // Returning true keeps the WebView from loading the URL itself, so handleUrl alone decides
    // what is shown.
    return true;
  }
}
