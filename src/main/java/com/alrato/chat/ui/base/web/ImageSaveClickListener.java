/*
 * On each click, starts a new SaveImageTask for the ETWebView with the image URL captured when
 * this listener was built.
 */
package com.alrato.chat.ui.base.web;

import android.view.View;

/**
 * 点击后在后台保存指定地址的图片
 */
final class ImageSaveClickListener implements View.OnClickListener {

    final ETWebView webView;
    final String url;

    ImageSaveClickListener(ETWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        SaveImageTask task = new SaveImageTask(webView);
        task.execute(url);
    }
}
