/*
 * Marks every locked row in the StoryCache table as due on a background thread: unlock_time
 * becomes one minute before server time and time_stamp the device clock. The number of updated
 * rows returns to the main thread, and any positive count sets FeedFragment.unlockPending, so the
 * next resume or disabled TimedFlag reloads lock state.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;

final class UnlockTimeUpdateTask extends AsyncTask {

    final FeedFragment fragment;

    UnlockTimeUpdateTask(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        StoryCacheTable.getInstance();
        final Activity activity = fragment.activity;
        // 将未解锁的数据全部刷为现在
        ContentValues value = new ContentValues();
        // 1分钟之前
        value.put("unlock_time", Long.valueOf(NetworkRequest.getServerTime(activity) - 60000L));
        value.put("time_stamp", System.currentTimeMillis());
        return DatabaseManager.getDatabase().update("StoryCache",
                value,
                "is_lock LIKE ? ", new String[]{"1"});
    }

    @Override
    protected void onPostExecute(Object o) {
        final int value = (Integer) o;
        // Zero updated rows means nothing was locked, so unlockPending stays as it was.
        if (value > 0) {
            fragment.unlockPending = true;
        }
    }

}
