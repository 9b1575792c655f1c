/*
 * Passes the page's share request and share content on to the ETWebView's shareCallback, and drops
 * them when no callback is set.
 */
package com.alrato.chat.ui.base.web;

/**
 * 把网页回调转发给外部设置的分享回调
 */
final class ETWebViewListenerProxy implements WebViewCallback {

    final ETWebView webView;

    ETWebViewListenerProxy(ETWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onShareRequested() {
        // The callback is read on each call, so it can be set or replaced after this proxy is
        // created.
        if (webView.shareCallback != null) {
            webView.shareCallback.onShareRequested();
        }
    }

    @Override
    public final void onShareContent(String title, String abstractStr, String image, String url) {
        if (webView.shareCallback != null) {
            webView.shareCallback.onShareContent(title, abstractStr, image, url);
        }
    }
}
