/*
 * WebView with JavaScript enabled that installs its own client, touch and long-click listeners and
 * exposes JsBridge to pages as window.etouch_client. The client and touch listener that callers
 * set are only stored, in delegateClient and touchListener. These are package fields beside the
 * page stay times, the current page and the touch flags, which resetState clears. Share content
 * from a page is posted to a listener proxy built for this view.
 */
package com.alrato.chat.ui.base.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrato.chat.ui.base.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 内嵌网页控件：注入 window.etouch_client（网页取分享内容后回调 shareCallback），
 * 长按图片可保存，外部设置的 WebViewClient 和触摸监听经由本控件转发，并记录各页面停留时间
 */
public class ETWebView extends WebView {
    WebViewClient delegateClient;
    OnTouchListener touchListener;
    ShareCallback shareCallback;
    /** 各页面停留时间（毫秒），按页面地址记 */
    Map<String, Long> pageStayTimes = new HashMap<>();
    String currentPageUrl;
    long pageStartTime;
    boolean touching;
    boolean userNavigated;

    public ETWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // super is called because the overrides below only store what they are given, so calling
        // them would leave the view's own client and touch listener uninstalled.
        super.setWebViewClient(new ETWebViewClient(this));
        super.setOnTouchListener(new ETWebViewTouchListener(this));
        setOnLongClickListener(new ETWebViewLongClickListener(this));
        addJavascriptInterface(new JsBridge(this), "etouch_client");
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegateClient = client;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * URL 带 etouch_ignore_step=1 时调用；按网页历史回退由 WebViewActivity 处理，控件本身不用改变
     */
    public void enableIgnoreStep() {
    }

    /**
     * 重新加载前清掉停留时间和操作记录
     */
    public void resetState() {
        // Clears only the tracking state; the client, listeners and share callback stay set.
        pageStayTimes.clear();
        currentPageUrl = null;
        pageStartTime = 0;
        touching = false;
        userNavigated = false;
    }

    final void showSaveImageMenu(String url) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitleText("保存图片");
        dialog.setMessage(url);
        dialog.setPositiveButton("保存", new ImageSaveClickListener(this, url));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 网页里的 window.etouch_client；网页线程上的调用转到主线程
     */
    static final class JsBridge {
        private final ETWebView webView;
        private final WebViewCallback callback;

        JsBridge(ETWebView webView) {
            this.webView = webView;
            callback = new ETWebViewListenerProxy(webView);
        }

        @JavascriptInterface
        public void doGetShareContent(String title, String desc, String image, String url) {
            // Bridge methods are called off the main thread, so the callback is posted to the
            // view's thread.
            webView.post(() -> callback.onShareContent(title, desc, image, url));
        }
    }
}
