/*
 * Sets the ETWebView's touching flag on each finger-down and then hands every touch event to the
 * externally set listener.
 */
package com.alrato.chat.ui.base.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录按下状态，并转发给外部设置的触摸监听
 */
final class ETWebViewTouchListener implements View.OnTouchListener {


    final ETWebView webView;

    ETWebViewTouchListener(ETWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN sets the flag; ETWebViewClient.shouldOverrideUrlLoading clears
                // it.
                webView.touching = true;
                break;
            default:
                break;
        }
        // With no external listener, false is returned so the WebView still handles the touch
        // itself.
        return webView.touchListener != null ? webView.touchListener.onTouch(view, event) : false;
    }
}
