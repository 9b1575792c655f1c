/*
 * Sets the same tip as UploadProgressRunnable, but is posted from PublishCallback.onStateChanged
 * after the story is saved; a value of 0 shows the upload_progress text followed by "0%".
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.R;

final class UploadProgressStartRunnable
    implements Runnable
{

    final int progress;
    final PublishCallback callback;
    UploadProgressStartRunnable(PublishCallback publishcallback, int i)
    {
        callback = publishcallback;
        progress = i;
    }

    public final void run()
    {
        callback.task.activity.loadingDialog.showTip((new StringBuilder()).append(callback.task.activity.appContext.getString(R.string.upload_progress)).append(progress).append("%").toString());
    }
}
