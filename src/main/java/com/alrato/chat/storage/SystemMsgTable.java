/*
 * Defines the SQLite table of system messages for BaseTable through a name, a column map and a
 * uniqueness rule, with createTable running the SQL built from them. One shared instance comes
 * from a holder class, and recreateTable rebuilds the table from nothing.
 */
package com.alrato.chat.storage;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemMsgTable extends BaseTable {

    public static synchronized SystemMsgTable getInstance() {
        return SystemMsgTableHolder.instance;
    }

    @Override
    public String getTableName() {
        return "SystemMsg";
    }


    @Override
    protected void createTable(SQLiteDatabase db) {
        String cmd = buildCreateSql();
        db.execSQL(cmd);
    }

    @Override
    protected String getTableConstraint() {
        // A second row with the same msg_id and msg_type replaces the existing row instead of
        // failing the insert.
        return "UNIQUE (msg_id,msg_type) ON CONFLICT REPLACE";
    }

    public void recreateTable(SQLiteDatabase db) {
        // Dropping first discards every stored message; createTable then builds an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + getTableName());
        createTable(db);
    }

    @Override
    protected Map<String, String> getColumns() {
        // LinkedHashMap keeps the columns in the order they are listed here.
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("msg_id", "LONG NOT NULL");
        columns.put("msg_title", "TEXT");
        columns.put("msg_content", "TEXT");
        columns.put("msg_image", "TEXT");
        columns.put("msg_type", "TEXT");
        columns.put("msg_push_type", "TEXT");
        columns.put("msg_url", "TEXT");
        columns.put("msg_read", "INTEGER DEFAULT 0");
        columns.put("msg_user", "TEXT");
        columns.put("msg_data", "TEXT");
        columns.put("msg_time", "LONG NOT NULL");
        return columns;
    }
}
