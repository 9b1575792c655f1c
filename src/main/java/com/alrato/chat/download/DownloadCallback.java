package com.alrato.chat.download;

/**
 * 下载回调接口，监听下载生命周期事件
 */
public interface DownloadCallback {
    /** 任务结束时调用 */
    void onTaskFinished(int taskId, String url);

    /** 需要刷新任务通知时调用 */
    void onTaskRemoved(String url);

    /** 下载完成时调用，传递本地文件路径 */
    void onDownloadComplete(String localPath, String url);
}
