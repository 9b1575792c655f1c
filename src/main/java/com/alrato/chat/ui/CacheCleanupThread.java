/*
 * Prunes three local database tables on its own thread, which MainActivity starts from onDestroy.
 * StoryCache and ReadHistory are each counted first and lose rows older than 30 days only when
 * they hold over 300 rows. ChatRoomCache loses rows older than 5 days on every run.
 */
package com.alrato.chat.ui;

import android.database.Cursor;

import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.util.ELog;

final class CacheCleanupThread extends Thread {

    @Override
    public final void run() {
        // 记录超过300条时删除30天前的记录
        Cursor storyCursor = DatabaseManager.getDatabase().query("StoryCache",
                new String[]{"ground_id"},
                null, null, null, null, null);
        if (storyCursor != null) {
            // The cursor is read only for its row count. The delete removes old rows and does not
            // trim to 300, so a table can stay above 300 rows.
            if (storyCursor.getCount() > 300) {
                // The L suffix keeps the product long: 30 days is 2,592,000,000 ms, above the int
                // maximum of 2,147,483,647.
                long time = System.currentTimeMillis() - (30 * 24 * 60 * 60 * 1000L);
                DatabaseManager.getDatabase().delete("StoryCache",
                        "time_stamp <  " + time, null);
            }
            storyCursor.close();
        }

        Cursor historyCursor = DatabaseManager.getDatabase().query("ReadHistory",
                new String[]{"story_id"},
                null, null, null, null, null);
        if (historyCursor != null) {
            if (historyCursor.getCount() > 300) {
                long time = System.currentTimeMillis() - (30 * 24 * 60 * 60 * 1000L);
                int effectedRows1 = DatabaseManager.getDatabase().delete("ReadHistory",
                        "date <  " + time, null);
                if (effectedRows1 > 0) {
                    ELog.e("大于300个，清理30天前阅读历史，清理" + effectedRows1);
                }
            }
            historyCursor.close();
        }
        // 哔场缓存只保留5天
        int effectedRows = DatabaseManager.getDatabase().delete("ChatRoomCache",
                "TimeStamp <  " + (System.currentTimeMillis() - (5 * 24 * 60 * 60 * 1000L)), null);
        if (effectedRows > 0) {
            ELog.e("清理掉5天前:" + effectedRows + "个哔场缓存");
        }
    }
}
