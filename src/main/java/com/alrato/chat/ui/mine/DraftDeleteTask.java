/*
 * Deletes the single draft chosen by a long press, removing its table row and its own folder in
 * the background. Then, on the main thread, it drops the draft from the activity's list and tells
 * the adapter which row went. It also posts a FlagPair event, shows the content state once no
 * drafts remain, and dismisses the loading dialog.
 */
package com.alrato.chat.ui.mine;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;
import de.greenrobot.event.EventBus;

final class DraftDeleteTask extends AsyncTask {
    final DraftDeleteListener clickListener;

    DraftDeleteTask(DraftDeleteListener draftDeleteListener) {
        clickListener = draftDeleteListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        OfflineStoryTable.getInstance();
        OfflineStoryTable.deleteStory(clickListener.parent.story.dataId);
        // The draft's folder path is the base directory string with the draft's dataId and a slash
        // appended.
        ImageFileHelper.deleteRecursively(new File(PeacockConfig.offlineStoryDir + clickListener.parent.story.dataId + "/"));
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        clickListener.parent.holder.activity.drafts.remove(clickListener.parent.story);
        clickListener.parent.holder.activity.draftAdapter.notifyItemRemoved(RecyclerView.f(clickListener.parent.holder.itemView));
        EventBus.getDefault().post(new FlagPair(true, false));
        if (clickListener.parent.holder.activity.drafts.size() == 0) {
            clickListener.parent.holder.activity.loadingView.showContent();
        }
        clickListener.parent.holder.activity.loadingDialog.dismiss();
    }
}
