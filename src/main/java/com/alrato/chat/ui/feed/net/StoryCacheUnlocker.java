/*
 * Rewrites the cached copy of a story once it is no longer locked. In the background it sets
 * is_lock to 0, stores the story's current JSON and refreshes the time stamp in the StoryCache row
 * for its ground. Nothing is reported back.
 */
package com.alrato.chat.ui.feed.net;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.alrato.chat.model.result.StoryDetailBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;

final class StoryCacheUnlocker extends AsyncTask<Object, Object, Object> {
    final StorySerialNetUnit presenter;
    final StoryDetailBean story;

    StoryCacheUnlocker(StorySerialNetUnit presenter, StoryDetailBean story){
        this.presenter = presenter;
        this.story = story;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        StoryCacheTable.getInstance();

        StoryDetailBean mStory = this.story;
        // A null or still-locked story leaves the cache untouched. The update only changes an
        // existing row and never inserts one.
        if(mStory != null && !mStory.data.deblock_info.isLocked()) {
            ContentValues values = new ContentValues();
            values.put("is_lock", Integer.valueOf(0));
            values.put("data", mStory.toJSONString());
            values.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
            DatabaseManager.getDatabase().update("StoryCache", values, "ground_id LIKE ? ", new String[]{String.valueOf(mStory.data.story_ground.id)});
        }

        return null;
    }
};
