/*
 * Calls StoryCacheTable.unlockStory for one story id off the main thread. When the returned count
 * is positive, it then tells the loader's callback to select the stored row position.
 */
package com.alrato.chat.ui.daily;

import android.os.AsyncTask;

import com.alrato.chat.storage.StoryCacheTable;

final class LockedStoryCheckTask extends AsyncTask {
    final LockedStoryLoader owner;
    final int position;
    final long id;

    LockedStoryCheckTask(LockedStoryLoader lockedStoryLoader, long j, int i) {
        this.owner = lockedStoryLoader;
        this.id = j;
        this.position = i;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        StoryCacheTable.getInstance();
        return StoryCacheTable.unlockStory(this.id);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A negative position skips the callback even when rows changed, and so does a count of
        // zero.
        if (((Integer) obj).intValue() > 0 && this.position >= 0) {
            this.owner.callback.onSelect(this.position);
        }
    }
}
