/*
 * Applies a reading-progress reply to local history. On status 1000 it writes the returned
 * progress and the current time into the ReadHistory row for the story ground. Errors are ignored,
 * so local progress stays as it was.
 */
package com.alrato.chat.ui.feed.net;

import android.content.ContentValues;

import com.android.volley.ac;
import com.alrato.chat.model.result.ReadProgressRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.ReadHistoryTable;

final class ReadProgressCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final String groundId;

    ReadProgressCallback(StorySerialNetUnit presenter, String groundId){
        this.presenter = presenter;
        this.groundId = groundId;
    }

    @Override
    public final void onError(ac error) {
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        ReadProgressRespBean resultBean = (ReadProgressRespBean)result;
        if(resultBean.status == 1000) {
            ReadHistoryTable.getInstance();
            String groundId = this.groundId;
            // The reply's data field is the progress value itself.
            int lastProgress = resultBean.data;
            ContentValues values = new ContentValues();
            values.put("date", Long.valueOf(System.currentTimeMillis()));
            values.put("story_progress", Integer.valueOf(lastProgress));
            // Only existing rows are updated; if the ground has no history row, nothing is
            // written. When groundId has no LIKE wildcards, the pattern matches the whole value.
            DatabaseManager.getDatabase().update("ReadHistory", values, "ground_id LIKE ? ", new String[]{groundId});
        }
    }
};
