/*
 * Two callbacks through which web content asks to share or supplies share content.
 */
package com.alrato.chat.ui.base.web;

public interface WebViewCallback {
    void onShareRequested();

    void onShareContent(String title, String desc, String image, String url);

}
