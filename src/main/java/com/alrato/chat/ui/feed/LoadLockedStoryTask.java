/*
 * Scans the locked rows of the local StoryCache table in ascending unlock_time and picks the story
 * the lock widget should show, handing it to FeedFragment on the main thread. Rows whose time has
 * passed are counted; the first row not yet unlocked ends the scan and is returned with that
 * count. If every row has passed, the earliest one is returned with unlocked_total equal to total,
 * which updateLockView draws as all unlocked. A null result hides the lock layout.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.LockInfoBean;
import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;

final class LoadLockedStoryTask extends AsyncTask {

    final FeedFragment fragment;

    LoadLockedStoryTask(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        StoryCacheTable.getInstance();
        final Activity activity = fragment.activity;
        // 使用本地数据
        LockedStoryItemBean lockStory = null;
        int unlocked = 0;
        LockedStoryItemBean canUnlockStory = null;
        // Ascending unlock_time lets the first still-locked row end the scan, since later rows
        // unlock no earlier.
        Cursor cursor = DatabaseManager.getDatabase().query(
                "StoryCache",
                null,
                "is_lock LIKE ? ",
                new String[]{"1"},
                null,
                null,
                "unlock_time ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // The projection is null, so all columns return and the indices follow table
                    // order: 6 unlock_time, 1 story_id, 2 ground_id, 3 title, 4 vertical_image, 9
                    // lock info JSON.
                    final long unlockTime = cursor.getLong(6);
                    if (LockedStoryItemBean.isUnLocked(activity, unlockTime)) {
                        unlocked++;
                        // Only the first passed row is copied; later passed rows only raise the
                        // counter.
                        if (unlocked == 1) {
                            // 第一个解锁
                            canUnlockStory = new LockedStoryItemBean();
                            canUnlockStory.unlock_time = unlockTime;
                            // total is the count of all locked rows in the result, not this row's
                            // position.
                            canUnlockStory.total = cursor.getCount();
                            canUnlockStory.story_id = cursor.getLong(1);
                            canUnlockStory.ground_id = cursor.getLong(2);
                            canUnlockStory.title = cursor.getString(3);
                            canUnlockStory.vertical_image = cursor.getString(4);
                            LockInfoBean infoBean = JSON.parseObject(cursor.getString(9), LockInfoBean.class);
                            // A null parse result leaves unlock_total_time at its default.
                            if (infoBean != null) {
                                canUnlockStory.unlock_total_time = infoBean.deblock_need_time;
                            }
                        }
                    } else {
                        // 锁，展示
                        lockStory = new LockedStoryItemBean();
                        lockStory.unlock_time = unlockTime;
                        // Counts the passed rows before this one; for example, times passed,
                        // passed, future give unlocked_total 2 and total 3, so updateLockView
                        // shows the countdown with an open icon and 2.
                        lockStory.unlocked_total = unlocked;
                        lockStory.total = cursor.getCount();
                        lockStory.story_id = cursor.getLong(1);
                        lockStory.ground_id = cursor.getLong(2);
                        lockStory.title = cursor.getString(3);
                        lockStory.vertical_image = cursor.getString(4);
                        LockInfoBean infoBean = JSON.parseObject(cursor.getString(9), LockInfoBean.class);
                        if (infoBean != null) {
                            lockStory.unlock_total_time = infoBean.deblock_need_time;
                        }
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // 全部已解锁时，使用第一个已解锁的故事
        if (lockStory == null && canUnlockStory != null) {
            canUnlockStory.unlocked_total = unlocked;
            lockStory = canUnlockStory;
        }
        return lockStory;
    }

    @Override
    protected void onPostExecute(Object param) {
        LockedStoryItemBean story = (LockedStoryItemBean) param;
        // 展示上锁故事
        if (story != null) {
            // 刷新
            fragment.lockedStory = story;
            fragment.lockLayout.setVisibility(View.VISIBLE);
            fragment.updateLockView();
        } else {
            // Nothing locked remains, so the pending unlock is cleared and onResume stops
            // reloading.
            fragment.unlockPending = false;
            fragment.lockLayout.setVisibility(View.GONE);
        }
    }

}
