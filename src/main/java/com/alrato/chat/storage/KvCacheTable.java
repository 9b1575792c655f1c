/*
 * String key-value store in the KVCache table, reached through DatabaseManager's shared database.
 * saveKeyValue upserts by key, and getValue reads one value back. addRewardRecord keeps a
 * comma-terminated list of story ids under the key RewardRecord.
 */
package com.alrato.chat.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KvCacheTable extends BaseTable {
    public static void saveKeyValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("CacheKey", key);
        values.put("CacheValue", value);
        values.put("Date", Long.valueOf(System.currentTimeMillis()));
        // Keys are matched with LIKE, so % and _ act as wildcards and ASCII case is ignored. Every
        // matching row is updated, and an insert runs only when none matched.
        if (DatabaseManager.getDatabase().update("KVCache", values, "CacheKey LIKE ? ", new String[]{key}) <= 0) {
            DatabaseManager.getDatabase().insert("KVCache", null, values);
        }
    }

    @Override
    public final String getTableName() {
        return "KVCache";
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("CacheKey", "TEXT");
        columns.put("CacheValue", "TEXT");
        columns.put("Date", "LONG");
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

    public final synchronized String getValue(String key) {
        String value;
        Cursor cursor = DatabaseManager.getDatabase().query("KVCache", null, "CacheKey LIKE ? ", new String[]{key}, null, null, null);
        if (cursor != null) {
            // Column 2 is CacheValue, after _id and CacheKey in getColumns order. A missing key
            // gives an empty string, not null.
            value = cursor.moveToFirst() ? cursor.getString(2) : "";
            cursor.close();
        } else {
            value = "";
        }
        return value;
    }

    public final boolean addRewardRecord(String storyId) {
        boolean set = false;
        String rewardRecord = getValue("RewardRecord");
        // The stored list ends with a comma, so adding one in front makes every id
        // comma-delimited: "12,34," becomes ",12,34,", which contains ",34," but not ",3,".
        // Returns true, writing nothing, when the id is already present.
        if (!TextUtils.isEmpty(rewardRecord) && ("," + rewardRecord).contains("," + storyId + ",")) {
            set = true;
        }
        if (!set) {
            saveKeyValue("RewardRecord", rewardRecord + storyId + ",");
        }
        return set;
    }

    public static synchronized KvCacheTable getInstance() {
        return KvCacheHolder.instance;
    }
}
