/*
 * Forwards page-started, page-finished, error and URL-override callbacks to the owning ETWebView's
 * delegateClient when one is set, and otherwise to the default WebViewClient behaviour. Along the
 * way it records on that ETWebView how long each page stayed current, keyed by URL. It also marks
 * userNavigated when a URL override follows a touch-down recorded by ETWebViewTouchListener.
 */
package com.alrato.chat.ui.base.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrato.chat.util.ELog;

/**
 * 统计各页面停留时间，并把回调转发给外部设置的WebViewClient
 */
final class ETWebViewClient extends WebViewClient {

    final ETWebView webView;

    ETWebViewClient(ETWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (webView.delegateClient != null) {
            webView.delegateClient.onPageFinished(view, url);

        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        ELog.d(url);
        // A zero start time means no page has started yet, so the first call starts the clock
        // here.
        if (webView.pageStartTime == 0) {
            webView.pageStartTime = System.currentTimeMillis();
        }
        // Stores how long the previous page was current before switching to the new one, e.g. page
        // A started at 1000 and B starts at 4000 gives A a stay time of 3000.
        if (!TextUtils.isEmpty(webView.currentPageUrl)) webView.pageStayTimes.put(webView.currentPageUrl, System.currentTimeMillis() - webView.pageStartTime);
        webView.pageStartTime = System.currentTimeMillis();
        webView.currentPageUrl = url;
        if (webView.delegateClient != null) {
            webView.delegateClient.onPageStarted(view, url, favicon);

        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.delegateClient != null) {
            webView.delegateClient.onReceivedError(view, errorCode, description, failingUrl);

        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        ELog.d(url);
        // A navigation counts as user-made only if a touch-down came before it; once true, the
        // flag stays true. Clearing touching means a later redirect without a new touch is not
        // counted.
        if (!webView.userNavigated && webView.touching) webView.userNavigated = true;
        webView.touching = false;
        if (webView.delegateClient != null) {
            return webView.delegateClient.shouldOverrideUrlLoading(view, url);

        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
