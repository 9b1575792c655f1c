/*
 * Base for the SQLite table classes: subclasses give a table name, columns with SQL types and one
 * constraint, and buildCreateSql joins them into a CREATE TABLE IF NOT EXISTS statement.
 */
package com.alrato.chat.storage;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public abstract class BaseTable {
    public final String buildCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        Map<String, String> columns = getColumns();
        for (String column : columns.keySet()) {
            builder.append(column).append(" ").append(columns.get(column)).append(", ");
        }
        // The constraint closes the column list after the last trailing comma, so an empty
        // constraint would leave invalid SQL.
        builder.append(getTableConstraint()).append(");");
        return builder.toString();
    }

    protected abstract void createTable(SQLiteDatabase db);

    protected abstract Map<String, String> getColumns();

    protected abstract String getTableConstraint();

    protected abstract String getTableName();
}
