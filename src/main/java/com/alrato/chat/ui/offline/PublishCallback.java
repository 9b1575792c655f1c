/*
 * Receives the uploader's events once OfflineStoryLoadTask registers it for a draft that already
 * has a storyId, and reaches the activity through that task. View work is posted with
 * runOnUiThread, while onPlayStart and onStateChanged first call saveStory directly. onDataLoaded
 * stores the returned ground id, dismisses the loading dialog, posts a FlagPair and a TimeHolder
 * on EventBus and asks the uploader to show the result. onError dismisses the dialog and shows the
 * message without posting.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.holder.TimeHolder;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

final class PublishCallback
    implements PhoneCallView
{
	final OfflineStoryLoadTask task;
	
    PublishCallback(OfflineStoryLoadTask loadtask)
    {
        task = loadtask;
    }

    public final void onPlayStart(){
    	task.activity.saveStory();

        task.activity.activity.runOnUiThread(new PublishFailedRunnable(this));
    }

    public final void onProgressIndex(int i)
    {
    	task.activity.activity.runOnUiThread(new UploadProgressRunnable(this, i));
    }

    public final void onDataLoaded(long l, String s)
    {
    	task.activity.offlineStory.groundId = l;
    	task.activity.loadingDialog.dismiss();
    	// The row is gone after a publish, so onDestroy must not write it again.
    	task.activity.shouldSave = false;
        EventBus.getDefault().post(new FlagPair(true, false));
        EventBus.getDefault().post(new TimeHolder());
    	task.activity.audioPlayer.showPublishResult(l, s);
    }

    public final void onPath(String s){
    	task.activity.activity.runOnUiThread(new ShowErrorRunnable(this, s));
    }

    public final void onStateChanged(int i){
    	task.activity.saveStory();
    	task.activity.activity.runOnUiThread(new UploadProgressStartRunnable(this, i));
    }

    public final void onError(String s)
    {
    	task.activity.loadingDialog.dismiss();
        CommonUtils.showToastText(task.activity.activity, s);
    }
}
