/*
 * Touch listener that hides the input controller's action panel when a press begins. It ignores
 * moves and releases, and does nothing while inputController is still null.
 */
package com.alrato.chat.ui.offline;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener
    implements android.view.View.OnTouchListener
{

    final OfflineGroundActivity activity;

    TouchDismissListener(OfflineGroundActivity offlinegroundactivity)
    {
        activity = offlinegroundactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Returning false leaves the touch unconsumed, so the view still
        // handles it.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && activity.inputController != null)
            activity.inputController.hideActionPanel();
        return false;
    }
}
