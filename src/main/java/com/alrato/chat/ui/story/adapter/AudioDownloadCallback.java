/*
 * Download listener that CommentManager.cacheAudio attaches to each audio cache download. It keeps
 * the source url and target path only so its overrides can log them, and each override calls the
 * base version first.
 */
package com.alrato.chat.ui.story.adapter;

import com.alrato.chat.util.ELog;
import com.liulishuo.filedownloader.x;

final class AudioDownloadCallback extends x {
    final CommentManager manager;
    final String url;
    final String localPath;

    AudioDownloadCallback(CommentManager manager, String url, String localPath) {
        this.manager = manager;
        this.url = url;
        this.localPath = localPath;
    }

    /**
     * Logs the success message with both the url and the cached file path.
     */
    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task) {
        super.a(task);
        ELog.d("下载音频成功url:" + url + " 》 localPath:" + localPath);
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        super.a(task, soFarBytes, totalBytes);
    }

    /**
     * Logs the failure message with the url only.
     */
    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
        super.a(task, e);
        ELog.d("下载音频失败url:" + url);
    }
}
