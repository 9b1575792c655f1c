/*
 * Reads one meta-data entry from the application's own manifest through PackageManager.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用的发布渠道，取自 manifest 中 application 的 meta-data "UMENG_CHANNEL"，没有时为空串
 */
public final class AppInfo {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because the meta-data value comes back as an Object and
                // may be a number rather than a string.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and then falls through to the empty-string result.
            ELog.e(e);
        }
        return "";
    }
}
