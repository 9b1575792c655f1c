/*
 * Turns two notification broadcasts into work for the service. A click posts an arg1 90 message
 * carrying the task URL, so the dialog is built on the handler's thread. A clear drops every task
 * in state 404 and then refreshes the notifications of the remaining tasks.
 */
package com.alrato.chat.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 通知栏点击广播接收器
 * 处理通知点击(弹出对话框)和清除操作
 */
final class DownloadNotificationReceiver extends BroadcastReceiver {
    // 所属的 DownloadMarketService 引用
    final DownloadMarketService service;

    DownloadNotificationReceiver(DownloadMarketService svc) {
        this.service = svc;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 点击通知栏消息：弹出停止或重新下载对话框
        if (intent.getAction().equals("com.alrato.chat_download.notificationclick")) {
            String url = intent.getStringExtra("netUrl");
            Message showDialogMsg = new Message();
            showDialogMsg.arg1 = 90;
            showDialogMsg.obj = url;
            service.handler.sendMessage(showDialogMsg);
        }
        // 清除：移除失败的任务并刷新其余任务的通知
        else if ("com.alrato.chat_download.notificationclear".equals(intent.getAction())) {
            // Walking from the end keeps indices valid while removeByUrl deletes entries; a
            // forward loop would skip the element that shifts into a removed slot.
            for (int i = DownloadTasks.tasks.size() - 1; i >= 0; i--) {
                DownloadTask task = DownloadTasks.tasks.get(i);
                if (task.state == 404) {
                    DownloadTasks.removeByUrl(task.downloadUrl);
                    DownloadMarketService.cancelNotification(service, task.notificationId);
                }
            }
            // Every task that survives the purge has its notification updated again.
            for (int i = 0; i < DownloadTasks.tasks.size(); i++) {
                DownloadTask remainingTask = DownloadTasks.tasks.get(i);
                DownloadMarketService.updateNotification(service, remainingTask);
            }
        }
    }
}
