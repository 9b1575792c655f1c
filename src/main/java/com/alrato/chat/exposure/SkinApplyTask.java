/*
 * Runnable posted by SkinManager.applySkinAsync that reapplies the skin to one activity's content
 * views on the UI thread, then logs the elapsed milliseconds under the activity's class name.
 */
package com.alrato.chat.exposure;

import android.app.Activity;

import com.alrato.chat.util.ELog;

final class SkinApplyTask implements Runnable {
    final SkinManager manager;
    final Activity activity;

    SkinApplyTask(SkinManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        long last = System.currentTimeMillis();
        SkinManager.applySkinToActivity(activity);
        ELog.w(activity.getClass().getName(), "SKIN COST: ", System.currentTimeMillis() - last);
    }
}
