/*
 * Deletes all drafts in the background by removing every row of the OfflineStory table and the
 * whole offline story directory. Then, on the main thread, it empties the activity's list,
 * refreshes its view, posts a FlagPair event and dismisses the loading dialog that the click
 * handler opened.
 */
package com.alrato.chat.ui.mine;

import android.os.AsyncTask;

import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;
import de.greenrobot.event.EventBus;

final class DraftClearTask extends AsyncTask {
    final DraftClearListener clearListener;

    DraftClearTask(DraftClearListener draftClearListener) {
        clearListener = draftClearListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        OfflineStoryTable.getInstance();
        DatabaseManager.getDatabase().delete("OfflineStory", null, null);
        ImageFileHelper.deleteRecursively(new File(PeacockConfig.offlineStoryDir));
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        clearListener.activity.drafts.clear();
        DraftListActivity.onDraftsLoaded(clearListener.activity);
        EventBus.getDefault().post(new FlagPair(true, false));
        clearListener.activity.loadingDialog.dismiss();
    }
}
