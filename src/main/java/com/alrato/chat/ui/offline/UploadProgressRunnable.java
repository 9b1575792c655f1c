/*
 * Runs on the UI thread for PublishCallback.onProgressIndex and sets the loading dialog's tip to
 * the upload_progress text followed by the percentage, so 42 ends in "42%".
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.R;

final class UploadProgressRunnable
    implements Runnable
{

    final int progress;
    final PublishCallback callback;

    UploadProgressRunnable(PublishCallback publishcallback, int i)
    {
        callback = publishcallback;
        progress = i;
    }

    public final void run()
    {
        callback.task.activity.loadingDialog.showTip((new StringBuilder()).append(callback.task.activity.appContext.getString(R.string.upload_progress)).append(progress).append("%").toString());
    }
}
