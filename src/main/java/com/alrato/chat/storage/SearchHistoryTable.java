/*
 * Defines the SearchHistory table of search texts, each with a required date. With UNIQUE
 * (content) ON CONFLICT REPLACE, inserting a text that is already present deletes the old row and
 * adds a new one with a fresh _id. Each text is therefore stored once, with its latest date.
 */
package com.alrato.chat.storage;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchHistoryTable extends BaseTable {
    @Override
    public final String getTableName() {
        return "SearchHistory";
    }

    @Override
    protected final Map<String, String> getColumns() {
        Map<String, String> columns = new LinkedHashMap();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("content", "TEXT");
        columns.put("date", "LONG NOT NULL");
        return columns;
    }

    @Override
    protected final void createTable(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    @Override
    protected final String getTableConstraint() {
        return "UNIQUE (content) ON CONFLICT REPLACE";
    }

    public static synchronized SearchHistoryTable getInstance() {
        return SearchHistoryHolder.instance;
    }
}
