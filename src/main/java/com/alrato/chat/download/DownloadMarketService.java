/*
 * Runs queued file downloads and shows their progress in notifications. The enqueue methods add a
 * DownloadTask to the shared DownloadTasks list and start the service, and each start runs
 * processQueue. processQueue shows a notification for each new waiting task, then starts a
 * FileDownloadThread for each waiting, unfinished task while the DownloadTasks.maxRetries counter
 * is above zero. Each start takes one from the counter and each thread gives one back when it
 * ends, so the counter limits how many downloads run at once. Threads report through
 * progressListener, and notification taps and dismissals come back through the receiver registered
 * in onCreate.
 */
package com.alrato.chat.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.alrato.chat.R;

public class DownloadMarketService extends Service
{
    static DownloadMarker sNotifier = null;
    private DownloadNotificationReceiver completeReceiver;
    /**
     * Broadcast actions for notification taps and dismissals; one receiver handles both.
     */
    private final String clickAction = "com.alrato.chat_download.notificationclick";
    private final String clearAction = "com.alrato.chat_download.notificationclear";
    public int taskIndex = 0;
    public long pendingCount = 1;
    public long startTime = 0;
    public String currentUrl = "";
    DelayedCheckHandler scheduler;
    /**
     * Whether a delayed check is pending; processQueue schedules a new one only when this is
     * false.
     */
    boolean schedulerRunning = false;
    private boolean finished = false;
    private DownloadCallback progressListener = new ServiceDownloadCallback(this);
    Handler handler = new DownloadMessageHandler(this);

    /**
     * Ad-linked download: type 2, carries the ad id and rtp type, and never unzips after download.
     * startService makes onStart run processQueue for the new task.
     */
    public static void enqueueByPackage(Context context, long adId,
                                        String rtpType, String appName, String downloadUrl)
    {
        DownloadTask task = new DownloadTask();
        task.type = 2;
        task.notificationId = DownloadTasks.nextId();
        task.appName = appName;
        task.downloadUrl = downloadUrl;
        task.autoInstall = false;
        task.autoInstallArgs = "";
        task.extra = "";
        task.adId = adId;
        task.rtpType = rtpType;
        DownloadTasks.addTask(task);
        context.startService(new Intent(context, DownloadMarketService.class));
    }

    /**
     * Type 1 download with silentMode set; hidden suppresses its notification entirely, and the
     * extra key, int and text travel with the task.
     */
    public static void enqueueWithNotification(Context context, String appName, String downloadUrl,
                                               String extra_key, boolean hidden, int extra_int, String extra_text)
    {
        DownloadTask task = new DownloadTask();
        task.type = 1;
        task.notificationId = DownloadTasks.nextId();
        task.appName = appName;
        task.downloadUrl = downloadUrl;
        task.silentMode = true;
        task.extraKey = extra_key;
        task.hidden = hidden;
        task.extraInt = extra_int;
        task.extraText = extra_text;
        DownloadTasks.addTask(task);
        context.startService(new Intent(context, DownloadMarketService.class));
    }

    /**
     * Type 1 download whose autoInstall flag and argument string become the thread's unzip flag
     * and zip password.
     */
    public static void enqueueSilent(Context context, String appName, boolean autoInstall,
                                     String vAutoInstallArgs, String downloadUrl, String extra)
    {
        DownloadTask task = new DownloadTask();
        task.type = 1;
        task.notificationId = DownloadTasks.nextId();
        task.appName = appName;
        task.downloadUrl = downloadUrl;
        task.autoInstall = autoInstall;
        task.autoInstallArgs = vAutoInstallArgs;
        task.extra = extra;
        DownloadTasks.addTask(task);
        context.startService(new Intent(context, DownloadMarketService.class));
    }

    /**
     * Static helpers that take the service, so code outside it can cancel or refresh a task's
     * notification by id.
     */
    static void cancelNotification(DownloadMarketService service, int notificationId)
    {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    static void updateNotification(DownloadMarketService service, DownloadTask item)
    {
        service.updateNotification(item);
    }

    private void updateNotification(DownloadTask item)
    {
        if (!item.hidden)
        {
            NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification and its views are built once per task and then reused; later calls
            // only update the progress bar and the text.
            if (item.notification == null)
            {
                item.notification = new Notification();
                item.notification.icon = android.R.drawable.stat_sys_download;
                item.notification.tickerText = "开始下载";

                Intent clickIntent = new Intent(clickAction);
                clickIntent.putExtra("netUrl", item.downloadUrl);

                // Using the notification id as the request code keeps each task's PendingIntents
                // separate, and FLAG_UPDATE_CURRENT refreshes the "netUrl" extra.
                item.notification.contentIntent = PendingIntent.getBroadcast(this, item.notificationId,
                        clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                item.notification.deleteIntent = PendingIntent.getBroadcast(this, item.notificationId,
                        new Intent(clearAction), PendingIntent.FLAG_UPDATE_CURRENT);
                item.notification.contentView = new RemoteViews(getPackageName(),
                        R.layout.market_notification_layout);
            }
            item.notification.contentView
                    .setProgressBar(R.id.progressbar_notification, item.maxProgress,
                            item.currentProgress, false);
            // Below API 11 both text views are set to black.
            if (Build.VERSION.SDK_INT < 11)
            {
                item.notification.contentView.setTextColor(R.id.tv_notification_appName, getResources().getColor(R.color.black));
                item.notification.contentView.setTextColor(R.id.tv_notification_progressValue, getResources().getColor(R.color.black));
            }

            // State 0 shows the waiting label, 1 and 2 the plain name, 3 the unzipping label and
            // 404 the failure label; any other state keeps the previous text.
            if (item.state == 0)
                item.notification.contentView
                        .setTextViewText(R.id.tv_notification_appName, item.appName + "等待下载...");
            else if (item.state == 1 || item.state == 2)
            {
                item.notification.contentView
                        .setTextViewText(R.id.tv_notification_appName, item.appName);
            }
            else if (item.state == 3)
            {
                item.notification.contentView
                        .setTextViewText(R.id.tv_notification_appName, "正在解压...");
            }
            else if (item.state == 404)
            {
                item.notification.contentView
                        .setTextViewText(R.id.tv_notification_appName, item.appName + "下载失败");
            }

            // The percentage uses long math, so 512 of 2048 bytes shows 25%; the default
            // maxProgress of 1 shows 0% until progress arrives.
            item.notification.contentView.setTextViewText(R.id.tv_notification_progressValue, item.currentProgress * 100L
                    / item.maxProgress + "%");

            notifyManager.notify(item.notificationId, item.notification);
        }
    }

    /**
     * Marks the delayed check as no longer pending and always returns false.
     */
    static boolean stopIfIdle(DownloadMarketService service)
    {
        service.schedulerRunning = false;
        return false;
    }

    public void processQueue(Context context)
    {
        // Holds the DownloadTasks class lock for the whole scan, so code that locks the same class
        // cannot change the list meanwhile.
        synchronized (DownloadTasks.class)
        {
        taskIndex = 0;
        while (taskIndex < DownloadTasks.tasks.size())
        {
            DownloadTask item = DownloadTasks.tasks.get(taskIndex);
            currentUrl = item.appName;
            // A waiting task gets its first notification once; the started flag stops later scans
            // from doing it again.
            if (item.state == 0 && !item.started)
            {
                item.started = true;
                updateNotification(item);
            }
            if (item.currentProgress < item.maxProgress
                    && DownloadTasks.tasks.get(taskIndex).state == 0)
            {
                // The counter works as free download slots: each thread started here takes one,
                // and FileDownloadThread returns one, capped at 3, when it ends.
                if (DownloadTasks.maxRetries > 0)
                {
                    if (!schedulerRunning)
                    {
                        // Restarts the delayed check, 1000 ms ahead, if it was stopped.
                        scheduler.scheduleCheck(1000L);
                    }
                    FileDownloadThread thread = new FileDownloadThread(context, item.notificationId,
                            item.autoInstall, item.autoInstallArgs, item.downloadUrl,
                            progressListener);
                    DownloadTasks.maxRetries--;

                    thread.start();
                }
            }
            taskIndex++;
        }
        }
        // A message with arg1 80 goes to the handler when finished is set, or when the slot
        // counter equals maxConcurrent and the task list is empty.
        if (finished)
        {
            Message msg = new Message();
            msg.arg1 = 80;
            handler.sendMessage(msg);
        }
        else
            if (DownloadTasks.maxRetries == DownloadTasks.maxConcurrent && DownloadTasks.tasks.size() == 0)
            {
                Message msg = new Message();
                msg.arg1 = 80;
                handler.sendMessage(msg);
            }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Schedules the first delayed check one second out and marks it pending before any task is
        // scanned.
        scheduler = new DelayedCheckHandler(this);
        scheduler.scheduleCheck(1000L);
        schedulerRunning = true;
        completeReceiver = new DownloadNotificationReceiver(this);
        IntentFilter completeFilter = new IntentFilter(clickAction);
        registerReceiver(completeReceiver, completeFilter);
        completeFilter = new IntentFilter(clearAction);
        registerReceiver(completeReceiver, completeFilter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears pending delayed checks so none run after the service is destroyed.
        scheduler.removeCallbacksAndMessages(null);
        if (completeReceiver != null)
            unregisterReceiver(completeReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        // Every startService call lands here, so each enqueue triggers a new scan of the queue.
        processQueue(this);
        super.onStart(intent, startId);
    }
}
