/*
 * Background write of the current draft, started by AutoSaveHandler. It serialises the activity's
 * offlineStory and offlineMessages to JSON with fastjson and updates the row for dataId with the
 * storyId, passing 0 as the third argument.
 */
package com.alrato.chat.ui.offline;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.util.ELog;

final class SaveDraftTask extends AsyncTask
{
	final AutoSaveHandler handler;

	SaveDraftTask(AutoSaveHandler handler)
	{
		super();
		this.handler = handler;
    }

    protected final Object doInBackground(Object aobj[])
    {
        ELog.d("auto save");
        OfflineStoryTable.getInstance().updateStory(handler.activity.dataId, handler.activity.offlineStory.storyId, 0L, JSON.toJSON(handler.activity.offlineStory).toString(), JSON.toJSON(handler.activity.offlineMessages).toString());
        return null;
    }
}
