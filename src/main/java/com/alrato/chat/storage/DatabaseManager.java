/*
 * Creates one DatabaseHelper from the application context on the first call and returns that
 * helper's writable database to every caller.
 */
package com.alrato.chat.storage;

import android.database.sqlite.SQLiteDatabase;

import com.alrato.chat.BiBiApplication;

public final class DatabaseManager {
    public static DatabaseHelper helper;

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new DatabaseHelper(BiBiApplication.getAppContext());
        }
        return helper.getWritableDatabase();
    }
}
