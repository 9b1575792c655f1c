/*
 * Receives the download service's events as Messages keyed by arg1 and applies them to the shared
 * DownloadTasks list and to the notifications. ServiceDownloadCallback, the notification receiver
 * and DelayedCheckHandler all post here, so list edits and UI work happen on this handler's
 * thread. Code 81 drives a refresh loop that reschedules itself every 2000 ms while any task is
 * active and otherwise asks the service to stop. Code 82 finishes a download by checking and
 * installing or saving the APK, 83 removes an ended task, 84 refreshes one task, 90 shows the
 * stop-or-redownload dialog and 80 stops the service.
 */
package com.alrato.chat.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alrato.chat.R;
import com.alrato.chat.net2.UpdatePrefs;
import com.alrato.chat.util.CommonUtils;

import java.io.File;
import java.util.Iterator;

/**
 * 消息事件处理Handler(运行在主线程)
 * 处理通知更新、下载完成安装、停止或重新下载等消息
 */
final class DownloadMessageHandler extends Handler {
    // 所属的 DownloadMarketService 引用
    final DownloadMarketService service;

    DownloadMessageHandler(DownloadMarketService svc) {
        this.service = svc;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
            // 更新单个任务的通知
            case 84:
                // findByUrl never returns null: an unknown URL yields a fresh empty DownloadTask,
                // so updateNotification receives a blank task instead of null.
                DownloadTask task = DownloadTasks.findByUrl(msg.getData().getString("netUrl"));
                DownloadMarketService.updateNotification(service, task);
                break;
            // 更新通知栏（显示下载进度）
            case 81:
                boolean hasActive = false;
                Iterator<DownloadTask> iter = DownloadTasks.tasks.iterator();
                while (iter.hasNext()) {
                    DownloadTask dt = iter.next();
                    // A task counts as active if it is in state 1 or 3, or if it is the only task
                    // and is in state 0. For example, with two tasks both in state 0 neither is
                    // refreshed, and since none is in state 1 or 3 the service is asked to stop.
                    if ((DownloadTasks.tasks.size() == 1 && dt.state == 0) || dt.state == 1 || dt.state == 3) {
                        DownloadMarketService.updateNotification(service, dt);
                        // 只有一个等待中的任务时启动队列处理
                        if (DownloadTasks.tasks.size() == 1 && dt.state == 0) {
                            // Only a lone waiting task triggers processQueue here; with more tasks
                            // in the list, starting them relies on the callbacks, which call
                            // processQueue after each event.
                            service.processQueue(service);
                        }
                        hasActive = true;
                    }
                }
                if (hasActive) {
                    // Rescheduling keeps this case running every 2 seconds until no task is
                    // active, at which point stopIfIdle runs instead.
                    service.scheduler.scheduleCheck(2000);
                } else {
                    DownloadMarketService.stopIfIdle(service);
                }
                break;
            // 下载成功：处理安装、记录信息
            case 82:
                Bundle resultData = msg.getData();
                String completedUrl = resultData.getString("netUrl");

                // 取消该通知
                DownloadTask task2 = DownloadTasks.findByUrl(completedUrl);
                // The task is looked up before removal because its notification id and install
                // options are needed below; after removeByUrl it can no longer be found.
                DownloadMarketService.cancelNotification(service, task2.notificationId);
                DownloadTasks.removeByUrl(completedUrl);

                // 校验并安装该 APK
                String apkPath = resultData.getString("localPath");
                // Only files whose name ends in .apk, in any letter case, are checked, installed
                // or recorded; other completed files just lose their task and notification.
                if (apkPath.toLowerCase().endsWith(".apk")) {
                    // The file is rejected when extraKey is non-empty and either silentMode is
                    // false or the file's MD5 differs from extraKey; an empty extraKey skips this
                    // check entirely.
                    if (!TextUtils.isEmpty(task2.extraKey) && (!task2.silentMode || !CommonUtils.isFileMd5Match(apkPath, task2.extraKey))) {
                        if (!task2.hidden) {
                            CommonUtils.showToastText(service, service.getResources().getString(R.string.apk_error));
                        }
                        File errorFile = new File(apkPath);
                        errorFile.delete();
                    } else if (!task2.hidden) {
                        // Visible tasks open the system package installer with a file Uri and the
                        // APK MIME type, and FLAG_ACTIVITY_NEW_TASK (268435456) is required
                        // because startActivity is called from a Service context.
                        Uri apkUri = Uri.fromFile(new File(apkPath));
                        Intent packageInfo = new Intent("android.intent.action.VIEW");
                        packageInfo.setFlags(268435456);
                        packageInfo.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // A failed launch, for example when no activity handles the intent, is
                        // only logged, so the record step below still runs.
                        try {
                            service.startActivity(packageInfo);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    } else {
                        // Hidden tasks that pass the check are not installed; instead the path and
                        // the version code and name carried in extraInt and extraText are saved in
                        // UpdatePrefs.
                        UpdatePrefs prefs = UpdatePrefs.getInstance(service);
                        prefs.setDownApkPath(apkPath);
                        prefs.setDownApkVersionCode(task2.extraInt);
                        prefs.setDownApkVersionName(task2.extraText);
                    }
                    // Flag 1 (GET_ACTIVITIES) asks the package manager to parse the archive, and a
                    // null result, such as for a file that cannot be parsed, skips the record.
                    PackageInfo pkg = service.getPackageManager().getPackageArchiveInfo(apkPath, 1);

                    if (pkg != null) {
                        DownloadRecords.init(service);
                        // The record ties the download URL to the parsed package name, the ad id,
                        // the rtp type and the current time in milliseconds.
                        DownloadRecords.record(completedUrl, pkg.packageName, task2.adId, task2.rtpType, System.currentTimeMillis());
                    }
                }
                if (DownloadMarketService.sNotifier != null) {
                }
                break;
            // 任务结束：移除任务并取消通知
            case 83:
                Bundle dataC = msg.getData();
                String netUrlC = dataC.getString("netUrl");
                // The notification id comes from the message rather than from the task, so the
                // notification is cancelled even when no task with this URL remains in the list.
                int notificationIdC = dataC.getInt("taskId");

                DownloadTasks.findByUrl(netUrlC);
                DownloadTasks.removeByUrl(netUrlC);
                DownloadMarketService.cancelNotification(service, notificationIdC);

                if (DownloadMarketService.sNotifier != null) {
                }
                break;
            /**
             * 显示停止下载或重新下载对话框
             */
            case 90:
                String dialogUrl = (String) msg.obj;
                DownloadTask taskX = DownloadTasks.findByUrl(dialogUrl);
                AlertDialog dialog = new AlertDialog.Builder(service).create();
                // Window type 2003 (TYPE_SYSTEM_ALERT) lets a dialog built from a Service context
                // appear without an activity window.
                dialog.getWindow().setType(2003);
                dialog.setTitle("提示");
                // Both the message and the first button's label depend on state 404: such a task
                // is offered a redownload and any other task a stop, and DownloadActionListener
                // carries out the matching action.
                dialog.setMessage(taskX.state == 404 ? "是否重新下载?" : "是否停止下载?");
                dialog.setButton(taskX.state == 404 ? "重新下载" : "停止下载", new DownloadActionListener(this, taskX));
                dialog.setButton2("取消", new CancelDialogListener(this, taskX));
                android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                Display display = ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // In portrait the dialog takes the full display width and in landscape half of it;
                // for example, a 1080x1920 display gives 1080 and a 1920x1080 display gives 960.
                if (display.getHeight() > display.getWidth()) {
                    layoutParams.width = (int) (display.getWidth() * 1.0);
                } else {
                    layoutParams.width = (int) (display.getWidth() * 0.5);
                }
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
                break;
            // 停止服务
            case 80:
                service.stopSelf();
                break;
        }
    }
}
