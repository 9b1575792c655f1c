/*
 * Holds the caller's locked-story list and index callback for two background flows. Loading first
 * asks for the server time and then re-reads the list from the local cache. deleteStory runs a
 * cache update for one id and may report the row position back.
 */
package com.alrato.chat.ui.daily;

import android.content.Context;

import com.alrato.chat.callback.IndexedCallback;
import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.util.TaskExecutor;

import java.util.ArrayList;

public final class LockedStoryLoader {
    private Context context;
    IndexedCallback callback;
    /**
     * Filled in place by LockedStoryQueryTask, so an adapter that shares this list sees the new
     * rows.
     */
    ArrayList<LockedStoryItemBean> stories;

    public LockedStoryLoader(Context context, ArrayList<LockedStoryItemBean> arrayList, IndexedCallback indexedCallback) {
        this.context = context;
        this.stories = arrayList;
        this.callback = indexedCallback;
    }

    public final void loadLockedStories() {
        new StartupInfoApi(this.context).requestServerTime(new LockedStoryLoadCallback(this));
    }

    public final void deleteStory(long j, int i) {
        TaskExecutor.executeTask(new LockedStoryCheckTask(this, j, i));
    }
}
