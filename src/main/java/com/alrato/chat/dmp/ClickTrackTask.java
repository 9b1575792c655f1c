/*
 * Runnable that sends one HTTP GET with empty RequestParams to a stat URL; ETStatLayout.sendEvent
 * runs it on a new thread.
 */
package com.alrato.chat.dmp;

import com.alrato.chat.net2.HttpManager;
import com.alrato.chat.util.RequestParams;

/**
 * 请求第三方统计链接的task
 */
final class ClickTrackTask implements Runnable {
    final ETStatLayout owner;
    final String url;

    ClickTrackTask(ETStatLayout owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        HttpManager.getInstance().get(url, new RequestParams());
    }
}
