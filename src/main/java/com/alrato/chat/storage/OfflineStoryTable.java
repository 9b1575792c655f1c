/*
 * Stores stories saved for offline reading in the OfflineStory table, with story and message data
 * kept as text. Static methods insert, update by row id and delete. Instance methods count rows,
 * find the last row id or a story's row id, and return cursors the caller must close. Every call
 * goes through DatabaseManager's shared database, and upgradeTable creates the table for databases
 * older than version 10.
 */
package com.alrato.chat.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OfflineStoryTable extends BaseTable {
    /**
     * Overwrites every column except CreateTime for the row with this id, including clearing the
     * three Extra columns. Returns the number of rows changed, which is 0 when no row has that id,
     * since nothing is inserted.
     */
    public static int updateStory(long id, long storyId, long groundId, String storyInfo, String messageInfo) {
        ContentValues values = new ContentValues();
        values.put("_id", Long.valueOf(id));
        values.put("StoryId", Long.valueOf(storyId));
        values.put("GroundId", Long.valueOf(groundId));
        values.put("StoryInfo", storyInfo);
        values.put("MessageInfo", messageInfo);
        values.put("UpdateTime", Long.valueOf(System.currentTimeMillis()));
        values.put("Version", Integer.valueOf(0));
        values.put("Extra_0", "");
        values.put("Extra_1", "");
        values.put("Extra_2", "");
        return DatabaseManager.getDatabase().update("OfflineStory", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static void insertStory(long storyId, String storyInfo, String messageInfo) {
        ContentValues values = new ContentValues();
        values.put("StoryId", Long.valueOf(storyId));
        // New rows start with GroundId 0 and empty Extra columns, and _id is left to
        // AUTOINCREMENT.
        values.put("GroundId", Long.valueOf(0L));
        values.put("StoryInfo", storyInfo);
        values.put("MessageInfo", messageInfo);
        values.put("CreateTime", Long.valueOf(System.currentTimeMillis()));
        values.put("UpdateTime", Long.valueOf(System.currentTimeMillis()));
        values.put("Version", Integer.valueOf(0));
        values.put("Extra_0", "");
        values.put("Extra_1", "");
        values.put("Extra_2", "");
        DatabaseManager.getDatabase().insert("OfflineStory", null, values);
    }

    public static void deleteStory(int id) {
        DatabaseManager.getDatabase().delete("OfflineStory", "_id = ? ", new String[]{String.valueOf(id)});
    }

    @Override
    public final String getTableName() {
        return "OfflineStory";
    }

    @Override
    protected final void createTable(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    public final void upgradeTable(SQLiteDatabase db, int oldVersion) {
        // CREATE TABLE IF NOT EXISTS makes this a no-op when the table is already there.
        // DatabaseHelper calls it on every upgrade.
        if (oldVersion < 10) {
            createTable(db);
        }
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("StoryId", "LONG");
        columns.put("GroundId", "LONG");
        columns.put("StoryInfo", "TEXT");
        columns.put("MessageInfo", "TEXT");
        columns.put("CreateTime", "LONG");
        columns.put("UpdateTime", "LONG");
        columns.put("Version", "LONG");
        columns.put("Extra_0", "TEXT");
        columns.put("Extra_1", "TEXT");
        columns.put("Extra_2", "TEXT");
        return columns;
    }

    @Override
    protected final String getTableConstraint() {
        return "UNIQUE (_id) ON CONFLICT REPLACE";
    }

    public final synchronized int getLastId() {
        int lastId = -1;
        // An empty selection reads every row in SQLite's default order, since there is no ORDER
        // BY. Column 0 (_id) of the last row is returned, or -1 for an empty table.
        Cursor cursor = DatabaseManager.getDatabase().query("OfflineStory", null, "", null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                lastId = cursor.getInt(0);
            }
            cursor.close();
        }
        return lastId;
    }

    /**
     * The cursor is returned open, and the caller must close it.
     */
    public final synchronized Cursor queryById(int id) {
        return DatabaseManager.getDatabase().query("OfflineStory", null, "_id =  ? ", new String[]{String.valueOf(id)}, null, null, null);
    }

    public final synchronized Cursor queryAllByCreateTime() {
        return DatabaseManager.getDatabase().query("OfflineStory", null, null, null, null, null, "CreateTime DESC");
    }

    public final synchronized int getStoryCount() {
        int count = 0;
        // Only StoryId is fetched because only the row count is used.
        Cursor cursor = DatabaseManager.getDatabase().query("OfflineStory", new String[]{"StoryId"}, null, null, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public final synchronized int getIdByStoryId(long id) {
        int rowId = -1;
        // Ids of 0 or below skip the query and return -1, the same as no match.
        if (id > 0L) {
            Cursor cursor = DatabaseManager.getDatabase().query("OfflineStory", null, "StoryId =  ? ", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor != null) {
                // The finally block closes the cursor even if reading throws. When a story has
                // several rows, the first row's _id is returned.
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        rowId = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return rowId;
    }

    public static synchronized OfflineStoryTable getInstance() {
        return OfflineStoryHolder.instance;
    }
}
