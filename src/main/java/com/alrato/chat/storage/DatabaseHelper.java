/*
 * Opens the SQLite database BiBi at schema version 10 and builds or migrates its tables through
 * the table singletons. onCreate makes all eight tables. onUpgrade runs one ReadHistory/SystemMsg
 * step chosen by the old version, then lets OfflineStoryTable create its table and always rebuilds
 * StoryCache.
 */
package com.alrato.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "BiBi", null, 10);
        // Opening the database here makes onCreate or onUpgrade run during construction instead of
        // at the first query.
        getWritableDatabase();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        UserInfoTable.getInstance().createTable(db);
        KvCacheTable.getInstance().createTable(db);
        ChatRoomCacheTable.getInstance().createTable(db);
        SystemMsgTable.getInstance().createTable(db);
        SearchHistoryTable.getInstance().createTable(db);
        ReadHistoryTable.getInstance().createTable(db);
        StoryCacheTable.getInstance().createTable(db);
        OfflineStoryTable.getInstance().createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // At most one branch runs. Old version 7 takes only the ALTER branch, while old version 5
        // rebuilds ReadHistory from getColumns, which already includes the version 8 columns, so
        // no ALTER is needed.
        if (oldVersion < 6) {
            SystemMsgTable.getInstance().recreateTable(db);
            ReadHistoryTable.getInstance().recreateTable(db);
        } else if (oldVersion < 7) {
            ReadHistoryTable.getInstance().recreateTable(db);
        } else if (oldVersion < 8) {
            ReadHistoryTable.getInstance();
            // Columns added to ReadHistory in version 8
            db.execSQL("ALTER TABLE ReadHistory ADD story_title TEXT");
            db.execSQL("ALTER TABLE ReadHistory ADD story_progress INTEGER");
            db.execSQL("ALTER TABLE ReadHistory ADD story_total INTEGER");
            db.execSQL("ALTER TABLE ReadHistory ADD ground_total INTEGER");
            db.execSQL("ALTER TABLE ReadHistory ADD extra_data TEXT");
        }
        OfflineStoryTable.getInstance().upgradeTable(db, oldVersion);
        // StoryCache is dropped and recreated on every upgrade, so its rows never survive one.
        StoryCacheTable.getInstance().recreateTable(db);
    }
}
