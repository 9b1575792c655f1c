/*
 * Receives a request to share and the title, text, image and URL to share.
 */
package com.alrato.chat.ui.base.web;

/**
 * @Description 浏览器分享回调
 * <p/>
 */
public interface ShareCallback {
    void onShareRequested();

    void onShareContent(String title, String text, String image, String url);
}
