/*
 * Handles the dialog's second button for one task: a task in state 404 is dropped from the shared
 * DownloadTasks list and its notification is cancelled, while in any other state nothing is
 * changed.
 */
package com.alrato.chat.download;

import android.content.DialogInterface;

/**
 * 对话框按钮-取消事件(失败的任务会被移除)
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    // 所属的 DownloadMessageHandler 引用
    final DownloadMessageHandler handler;
    // 相关下载任务
    final DownloadTask task;

    // 构造函数, 初始化成员变量
    CancelDialogListener(DownloadMessageHandler h, DownloadTask t) {
        handler = h;
        task = t;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (task.state == 404) {
            DownloadTasks.removeByUrl(task.downloadUrl);
            DownloadMarketService.cancelNotification(handler.service, task.notificationId);
        }
    }
}
