/*
 * Posted to the UI thread by PublishCallback.onPlayStart. The publish-failed toast appears only
 * while the loading dialog is still showing, and the dialog is then dismissed either way.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class PublishFailedRunnable
    implements Runnable
{
	final PublishCallback callback;

	PublishFailedRunnable(PublishCallback publishcallback)
    {
        callback = publishcallback;
    }

    public final void run()
    {
        if (callback.task.activity.loadingDialog != null && callback.task.activity.loadingDialog.isShowing())
            CommonUtils.showToast(callback.task.activity.activity, R.string.publish_failed);
        callback.task.activity.loadingDialog.dismiss();
    }
}
