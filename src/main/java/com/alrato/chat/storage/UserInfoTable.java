/*
 * Stores integer-keyed string values in one SQLite table; when isEnc is true, values pass through
 * calendarLib's doTheEncrypt on save and doTheSecrypt on load. saveValue updates the row for a key
 * and inserts only when no row was updated, which keeps one row per key. One shared instance comes
 * from a holder class, and calendarLib is fetched lazily on first use.
 */
package com.alrato.chat.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.etouch.ecalendar.common.libs.EcalendarLib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户数据存储
 */
public final class UserInfoTable extends BaseTable {

    private EcalendarLib calendarLib;

    public static synchronized UserInfoTable getInstance() {
        return UserInfoTableHolder.instance;
    }

    @Override
    protected String getTableName() {
        return "UserInfoTable";
    }

    public UserInfoTable() {

    }

    public String loadValue(Context ctx, int key, boolean isEnc) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        String ret = null;
        try {
            // stringForQuery throws when no row matches; the catch turns that, and any other query
            // failure, into null.
            ret = DatabaseUtils.stringForQuery(db, "SELECT value FROM " + getTableName() + " WHERE key=?", new String[]{String.valueOf(key)});
        } catch (Exception e) {
            ret = null;
        }
        // A null result skips the doTheSecrypt call, so callers see null for a missing key.
        if (isEnc && ret != null) {
            if (calendarLib == null) {
                calendarLib = EcalendarLib.getInstance();
            }
            ret = calendarLib.doTheSecrypt(ctx, ret, 1);
        }
        return ret;
    }


    public String encryptValue(Context ctx, String orig) {
        String ret = "";
        if (calendarLib == null) {
            calendarLib = EcalendarLib.getInstance();
        }
        ret = calendarLib.doTheEncrypt(ctx, orig, 1);
        return ret;
    }

    public synchronized void saveValue(Context ctx, int key, String value, boolean isEnc) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        //try update
        ContentValues values = new ContentValues();
        values.put("key", key);
        if (isEnc) {
            if (calendarLib == null) {
                calendarLib = EcalendarLib.getInstance();
            }
            // The value is transformed before it goes into ContentValues, so the table holds only
            // the transformed form.
            value = calendarLib.doTheEncrypt(ctx, value, 1);
        }
        values.put("value", value);
        // Update first; zero affected rows means the key is new, so it is inserted. synchronized
        // keeps two callers from both inserting the same key.
        int ret = db.update(getTableName(), values, "key=?", new String[]{String.valueOf(key)});
        if (ret <= 0) {//try insert
            db.insert(getTableName(), null, values);
        }
    }


    @Override
    protected void createTable(SQLiteDatabase db) {
        String cmd = buildCreateSql();
        db.execSQL(cmd);
    }

    @Override
    protected String getTableConstraint() {
        // Uniqueness is on _id only, so key is not unique in the schema; one row per key depends
        // on saveValue's update-then-insert.
        return "UNIQUE (_id) ON CONFLICT REPLACE";
    }

    @Override
    protected Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("key", "INTEGER");
        columns.put("value", "TEXT");
        return columns;
    }
}
