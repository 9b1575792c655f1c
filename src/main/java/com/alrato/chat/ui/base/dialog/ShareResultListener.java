/*
 * Receives a platform tag such as "WECHAT" or "WEIBO" and the formatted message after a successful
 * share.
 */
package com.alrato.chat.ui.base.dialog;

public interface ShareResultListener {
    void onShared(String type, String content);
}
