/*
 * Handles the dialog's first button for one task. In every state the task is removed from
 * DownloadTasks and its notification is cancelled, and a task in state 404 is then enqueued again
 * through the service according to its type.
 */
package com.alrato.chat.download;

import android.content.DialogInterface;

/** 对话框按钮-点击停止或者重新下载事件 */
final class DownloadActionListener implements DialogInterface.OnClickListener {
    // 所属的 DownloadMessageHandler 引用
    final DownloadMessageHandler handler;
    // 相关下载任务
    final DownloadTask task;

    DownloadActionListener(DownloadMessageHandler handler, DownloadTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (task.state != 404) {
            DownloadTasks.removeByUrl(task.downloadUrl);
            DownloadMarketService.cancelNotification(handler.service, task.notificationId);
        } else {
            DownloadTasks.removeByUrl(task.downloadUrl);
            DownloadMarketService.cancelNotification(handler.service, task.notificationId);
            // Type 1 re-enqueues with the install options and extra data, and type 2 by ad id and
            // rtp type; any other type is only removed and is not enqueued again.
            switch (task.type) {
                case 1:
                    DownloadMarketService.enqueueSilent(handler.service, task.appName, task.autoInstall, task.autoInstallArgs, task.downloadUrl, task.extra);
                    break;
                case 2:
                    DownloadMarketService.enqueueByPackage(handler.service, task.adId, task.rtpType, task.appName, task.downloadUrl);
                    break;
                default:
                    break;
            }
        }
    }
}
