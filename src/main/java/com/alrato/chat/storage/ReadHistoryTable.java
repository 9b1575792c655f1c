/*
 * Tracks reading progress per story in the ReadHistory table. getReadHistory returns the ground of
 * a story's most recently dated row, and getGroundIndex looks up the stored index for a ground.
 * recreateTable drops and rebuilds the table during migrations.
 */
package com.alrato.chat.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrato.chat.model.ReadHistoryBean;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReadHistoryTable extends BaseTable {
    @Override
    public final String getTableName() {
        return "ReadHistory";
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("story_id", "TEXT");
        columns.put("ground_id", "TEXT");
        columns.put("ground_index", "INTEGER");
        columns.put("date", "LONG");
        columns.put("story_title", "TEXT");
        columns.put("story_progress", "INTEGER");
        columns.put("story_total", "INTEGER");
        columns.put("ground_total", "INTEGER");
        columns.put("extra_data", "TEXT");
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

    /**
     * Deletes every row. DatabaseHelper calls this for old schema versions.
     */
    public final void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS ReadHistory");
        createTable(db);
    }

    public final synchronized ReadHistoryBean getReadHistory(String storyId, String groundId) {
        // The bean built from the arguments is returned unchanged when no row matches.
        ReadHistoryBean result = new ReadHistoryBean(storyId, groundId);
        // Ordering by date DESC makes moveToFirst land on the newest entry. LIKE treats % and _ in
        // the id as wildcards.
        Cursor cursor = DatabaseManager.getDatabase().query("ReadHistory", null, "story_id LIKE ? ", new String[]{storyId}, null, null, "date DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Columns 2 and 3 are ground_id and ground_index, following getColumns order.
                result.ground_id = cursor.getString(2);
                result.ground_index = cursor.getInt(3);
            }
            cursor.close();
        }
        return result;
    }

    public final synchronized int getGroundIndex(String groundId) {
        int groundIndex;
        Cursor cursor = DatabaseManager.getDatabase().query("ReadHistory", null, "ground_id LIKE ? ", new String[]{groundId}, null, null, null);
        if (cursor != null) {
            // Returns 0 both for an unknown ground and for a stored index of 0. When several rows
            // match, the first one returned wins.
            groundIndex = cursor.moveToFirst() ? cursor.getInt(3) : 0;
            cursor.close();
        } else {
            groundIndex = 0;
        }
        return groundIndex;
    }

    public static synchronized ReadHistoryTable getInstance() {
        return ReadHistoryHolder.instance;
    }
}
