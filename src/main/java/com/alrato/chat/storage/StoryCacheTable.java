/*
 * Defines the StoryCache table of story grounds, each with a lock flag and cached data.
 * unlockStory clears the lock for a ground and stamps the time. recreateTable, which
 * DatabaseHelper runs on every upgrade, drops the table and its rows before rebuilding it.
 */
package com.alrato.chat.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StoryCacheTable extends BaseTable {
    @Override
    protected final String getTableName() {
        return "StoryCache";
    }

    public static int unlockStory(long groundId) {
        // A ground id of 0 returns -1 without touching the database, which callers can tell apart
        // from 0 rows updated.
        if (groundId == 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("is_lock", Integer.valueOf(0));
        values.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
        // The LONG column ground_id is compared with LIKE against the id's decimal text. Returns
        // the number of rows changed, which is 0 when the ground is not cached.
        return DatabaseManager.getDatabase().update("StoryCache", values, "ground_id LIKE ? ", new String[]{String.valueOf(groundId)});
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("story_id", "LONG");
        columns.put("ground_id", "LONG");
        columns.put("title", "TEXT");
        columns.put("image", "TEXT");
        columns.put("is_lock", "INTEGER");
        columns.put("unlock_time", "LONG");
        columns.put("data", "TEXT");
        columns.put("time_stamp", "LONG");
        columns.put("extra", "TEXT");
        return columns;
    }

    @Override
    protected final void createTable(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    @Override
    protected final String getTableConstraint() {
        return "UNIQUE (_id) ON CONFLICT REPLACE";
    }

    public final void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS StoryCache");
        createTable(db);
    }

    public static synchronized StoryCacheTable getInstance() {
        return StoryCacheHolder.instance;
    }
}
