/*
 * Handles a long press on the web view by hit-testing it and, when an image with a non-empty URL
 * is under the finger, asking the ETWebView to show its save-image menu.
 */
package com.alrato.chat.ui.base.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

/**
 * 长按网页图片时弹出保存图片菜单
 */
final class ETWebViewLongClickListener implements View.OnLongClickListener {

    final ETWebView webView;

    ETWebViewLongClickListener(ETWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View view) {
        WebView.HitTestResult result = ((WebView) view).getHitTestResult();
        // Both a plain image and an image inside a link count as images.
        if (null != result && (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            String url = result.getExtra();
            if (!TextUtils.isEmpty(url))
                webView.showSaveImageMenu(url);
            // Image hits consume the long press even when the URL is empty; any other hit returns
            // false so the default handling runs.
            return true;
        }
        return false;
    }
}
