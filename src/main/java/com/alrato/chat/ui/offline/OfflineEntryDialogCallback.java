/*
 * Listener that CreateTypeDialog gets from OfflineStoryUtils.openOfflineGround: choosing online
 * opens CreateStoryActivity's live flow, and choosing offline starts a new OfflineGroundActivity
 * draft, both from the stored activity.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;

import com.alrato.chat.ui.base.dialog.CreateTypeListener;
import com.alrato.chat.ui.live.create.CreateStoryActivity;

final class OfflineEntryDialogCallback
    implements CreateTypeListener
{

    final Activity activity;

    OfflineEntryDialogCallback(Activity activity1)
    {
        activity = activity1;
    }

    public final void onOnline()
    {
        CreateStoryActivity.launchLive(activity);
    }

    public final void onOffline()
    {
    	OfflineGroundActivity.startNew(activity);
    }
}
