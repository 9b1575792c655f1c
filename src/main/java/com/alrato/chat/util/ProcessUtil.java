/*
 * Finds the name of the process this code runs in by scanning the running app processes for the
 * entry whose pid matches its own, retrying every 100 ms until a non-empty name turns up.
 */
package com.alrato.chat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 应用: 获取当前的进程名字
 */
public final class ProcessUtil {
    public static final String getCurrentProcessName(Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The only way out is the return, so the caller blocks until a match appears and never
        // gets null or empty; an interrupt is printed and the retry goes on.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
