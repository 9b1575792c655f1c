/*
 * Mutable record for one queued download, kept in the DownloadTasks list; state goes 0 waiting, 1
 * downloading, 3 unzipping, 2 done and 404 failed.
 */
package com.alrato.chat.download;

import android.app.Notification;

public final class DownloadTask
{
    public int type = 0;
    int notificationId = 3;
    public String appName = "";
    public String downloadUrl = "";
    public boolean autoInstall = false;
    public String autoInstallArgs = "";
    public long adId = 0;
    public String rtpType = "";
    /**
     * A starting value of 1 keeps the notification percentage defined before any length is known.
     */
    int maxProgress = 1;
    int currentProgress = 0;
    public int state = 0;
    public String extra = "";
    public String tag = "";
    Notification notification = null;
    public boolean started = false;
    public boolean silentMode = false;
    public String extraKey = "";
    public boolean hidden = false;
    public int extraInt = 0;
    public String extraText = "";
}
