/*
 * Runs the auto-save for OfflineGroundActivity: a message whose what is 100 starts a SaveDraftTask
 * on TaskExecutor, which writes the activity's draft in the background, and every other message
 * code is ignored.
 */
package com.alrato.chat.ui.offline;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.util.TaskExecutor;

final class AutoSaveHandler extends Handler
{

    final OfflineGroundActivity activity;

    AutoSaveHandler(OfflineGroundActivity offlinegroundactivity)
    {
        super();
        activity = offlinegroundactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 100: 
            break;
        }
        TaskExecutor.executeTask(new SaveDraftTask(AutoSaveHandler.this));
    }
}
