package com.alrato.chat.download;

import android.content.ContentValues;
import android.content.Context;

/**
 * 下载记录(表 DownloadCache)
 * 下载完成时记下载地址、包名、广告id、广告类型和下载时间，应用安装后按包名记安装时间
 */
final class DownloadRecords {
    private static DownloadDbHelper dbHelper;

    static synchronized void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DownloadDbHelper(context.getApplicationContext());
        }
    }

    /** 下载完成 */
    static synchronized void record(String netUrl, String pkg, long adId, String rtpType, long downTime) {
        ContentValues values = new ContentValues();
        values.put("net_url", netUrl);
        values.put("pkg", pkg);
        values.put("apk_id", adId);
        values.put("ad_rtp", rtpType);
        values.put("down_time", downTime);
        dbHelper.getWritableDatabase().insert("DownloadCache", null, values);
    }

    /** 安装(或更新)完成 */
    static synchronized void record(String pkg, long installTime) {
        ContentValues values = new ContentValues();
        values.put("install_time", installTime);
        dbHelper.getWritableDatabase().update("DownloadCache", values, "pkg=?", new String[]{pkg});
    }
}
