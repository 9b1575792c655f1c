/*
 * Opens the DownloadMarket.db SQLite database at schema version 2 and owns the DownloadCache
 * table, which stores download URL, package, apk id, ad rtp type and download and install
 * timestamps.
 */
package com.alrato.chat.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite数据库帮助类，负责创建和管理下载记录表
 * 表 DownloadCache：记录下载信息(包名、URL等)
 */
final class DownloadDbHelper extends SQLiteOpenHelper {
    DownloadDbHelper(Context context) {
        super(context, "DownloadMarket.db", null, 2);
    }

    // 首次创建数据库时建表
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table DownloadCache(id integer primary key autoincrement, net_url text , pkg text ,apk_id long default 0,ad_rtp text ,down_time long default 0,install_time long default 0);");
    }

    // 版本升级时删除旧表并重建
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Any version change discards every stored row, because the table is dropped and recreated
        // empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS DownloadCache");
        onCreate(db);
    }
}
