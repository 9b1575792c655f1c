/*
 * Reloads the locked stories from the local StoryCache table. The background step reads every row
 * marked locked into new beans, and the main-thread step moves them into the loader's shared list
 * and tells its callback to refresh.
 */
package com.alrato.chat.ui.daily;

import android.database.Cursor;
import android.os.AsyncTask;

import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.StoryCacheTable;

import java.util.ArrayList;

final class LockedStoryQueryTask extends AsyncTask {
    final LockedStoryLoader owner;

    LockedStoryQueryTask(LockedStoryLoader lockedStoryLoader) {
        this.owner = lockedStoryLoader;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        StoryCacheTable.getInstance();
        ArrayList arrayList = new ArrayList<>();
        // The LIKE test against "1" picks rows whose is_lock is 1. Sorting by ascending
        // unlock_time puts the earliest unlock time first.
        Cursor query = DatabaseManager.getDatabase().query("StoryCache", null, "is_lock LIKE ? ", new String[]{"1"}, null, null, "unlock_time ASC");
        if (query != null) {
            if (query.moveToFirst()) {
                do {
                    LockedStoryItemBean lockedStoryItemBean = new LockedStoryItemBean();
                    // Columns are read by index, so this depends on the table's column order: 1
                    // story id, 2 ground id, 3 title, 4 image, 6 unlock time.
                    lockedStoryItemBean.story_id = query.getLong(1);
                    lockedStoryItemBean.ground_id = query.getLong(2);
                    lockedStoryItemBean.title = query.getString(3);
                    lockedStoryItemBean.vertical_image = query.getString(4);
                    lockedStoryItemBean.unlock_time = query.getLong(6);
                    arrayList.add(lockedStoryItemBean);
                } while (query.moveToNext());
            }
            query.close();
        }
        // A null cursor yields an empty list, which onPostExecute then reports as empty.
        return arrayList;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // Clearing and refilling keeps the same list object that the loader's creator also holds.
        this.owner.stories.clear();
        this.owner.stories.addAll(arrayList);
        // An empty result reports progress 1, otherwise 3. Either way onDataChanged follows.
        if (this.owner.stories.size() == 0) {
            this.owner.callback.onProgress(1);
        } else {
            this.owner.callback.onProgress(3);
        }
        this.owner.callback.onDataChanged();
    }
}
