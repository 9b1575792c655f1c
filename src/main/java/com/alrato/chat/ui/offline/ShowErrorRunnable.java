/*
 * Shows the message from PublishCallback.onPath as a toast; PublishCallback posts it through
 * runOnUiThread, so the toast is raised on the UI thread.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.CommonUtils;

final class ShowErrorRunnable
    implements Runnable
{

    final String message;
    final PublishCallback callback;

    ShowErrorRunnable(PublishCallback publishcallback, String s)
    {
        callback = publishcallback;
        message = s;
    }

    public final void run()
    {
        CommonUtils.showToastText(callback.task.activity.activity, message);
    }
}
