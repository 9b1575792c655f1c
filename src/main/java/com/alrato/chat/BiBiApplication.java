/*
 * Holds the process-wide application instance and context, set in onCreate, and a list of open
 * activities in the order they were added, so the last one counts as the top. At start it
 * registers the custom attachment parser with the IM message service and initializes the skin
 * manager. The list changes only through addActivity and removeActivity, so activities must call
 * both. finishAllActivities finishes every listed activity and then empties the list.
 */
package com.alrato.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alrato.chat.ui.bb.attachment.AttachmentParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.LinkedList;

/**
 * 应用入口：保存全局实例、应用 Context 和已打开的 Activity 栈
 */
public class BiBiApplication extends Application {
    /**
     * Both statics stay null until onCreate runs, so getInstance and getAppContext return null
     * before that.
     */
    private static BiBiApplication instance;
    private static Context appContext;

    /** 启动信息加载完成后为 true，MainActivity 销毁时置回 false */
    public boolean running = false;

    private final LinkedList<Activity> activityStack = new LinkedList<>();

    public static BiBiApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Registered at start so that custom attachments of received messages are parsed by
        // AttachmentParser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());
        com.alrato.chat.exposure.SkinManager.getInstance().init(this);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 栈顶 Activity 的下标，栈空时为 -1 */
    public int getTopActivityIndex() {
        return activityStack.size() - 1;
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    /** 本应用进程是否在前台 */
    public boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // Only the process named after the package is checked, and the first match
                // decides; no match or a null process list gives false.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public LinkedList<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishAllActivities() {
        // The loop runs over a copy, so the stack can change while activities finish without
        // breaking the iteration.
        for (Activity activity : new LinkedList<>(activityStack)) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
