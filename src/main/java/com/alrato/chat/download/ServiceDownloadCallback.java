/*
 * Adapts downloader callbacks to the service. Each method packs its arguments into a Bundle under
 * the netUrl, taskId or localPath keys and posts a Message whose arg1 (83, 84 or 82) selects the
 * case in DownloadMessageHandler. It then calls processQueue on the calling thread right away,
 * without waiting for the handler to process that message.
 */
package com.alrato.chat.download;

import android.os.Bundle;
import android.os.Message;

/**
 * 服务层下载回调实现
 * 将下载回调转换为 Handler 消息，在主线程中统一处理
 */
final class ServiceDownloadCallback implements DownloadCallback {
    // 所属的 DownloadMarketService 引用
    final DownloadMarketService service;

    ServiceDownloadCallback(DownloadMarketService svc) {
        this.service = svc;
    }

    /**
     * 任务结束回调
     * 发送消息通知主线程移除任务并取消通知
     */
    @Override
    public final void onTaskFinished(int notificationId, String url) {
        Message msg = new Message();
        msg.arg1 = 83;
        Bundle data = new Bundle();
        data.putInt("taskId", notificationId);
        data.putString("netUrl", url);
        msg.setData(data);
        service.handler.sendMessage(msg);
        service.processQueue(service);
    }

    /**
     * 任务状态变化回调
     * 发送消息通知主线程更新通知栏显示
     */
    @Override
    public final void onTaskRemoved(String url) {
        // Despite the method name, nothing is removed here: code 84 only refreshes the
        // notification of the task with this URL.
        Message msg = new Message();
        msg.arg1 = 84;
        Bundle data = new Bundle();
        data.putString("netUrl", url);
        msg.setData(data);
        service.handler.sendMessage(msg);
        service.processQueue(service);
    }

    /**
     * 下载完成回调
     * 通过消息机制通知主线程处理安装和通知更新
     */
    @Override
    public final void onDownloadComplete(String localPath, String url) {
        Message msg = new Message();
        msg.arg1 = 82;
        Bundle data = new Bundle();
        data.putString("netUrl", url);
        data.putString("localPath", localPath);
        msg.setData(data);
        service.handler.sendMessage(msg);
        service.processQueue(service);
    }
}
