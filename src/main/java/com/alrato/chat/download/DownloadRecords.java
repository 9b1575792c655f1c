/*
 * Writes download rows into the DownloadCache table: one insert for each finished download, then
 * an update that sets the install time on every row with the same package. init must run first,
 * since both writes open the database through the stored application context. Each call opens and
 * closes its own connection, and the methods are synchronized on the class.
 */
package com.alrato.chat.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 下载记录(表 DownloadCache)
 * 下载完成时记下载地址、包名、广告id、广告类型和下载时间，应用安装后按包名记安装时间
 */
final class DownloadRecords {
    private static Context appContext;

    static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** 下载完成 */
    static synchronized void record(String netUrl, String pkg, long adId, String rtpType, long downTime) {
        ContentValues values = new ContentValues();
        values.put("net_url", netUrl);
        values.put("pkg", pkg);
        values.put("apk_id", adId);
        values.put("ad_rtp", rtpType);
        values.put("down_time", downTime);
        SQLiteDatabase db = new DownloadDbHelper(appContext).getWritableDatabase();
        try {
            db.insert("DownloadCache", null, values);
        } finally {
            db.close();
        }
    }

    /** 安装(或更新)完成 */
    static synchronized void record(String pkg, long installTime) {
        ContentValues values = new ContentValues();
        values.put("install_time", installTime);
        SQLiteDatabase db = new DownloadDbHelper(appContext).getWritableDatabase();
        try {
            // Every row matching pkg is updated; without an earlier download row nothing changes.
            db.update("DownloadCache", values, "pkg=?", new String[]{pkg});
        } finally {
            db.close();
        }
    }
}
