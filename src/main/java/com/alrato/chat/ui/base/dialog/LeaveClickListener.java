/*
 * Click handler for ShareDialog's leave button: it runs the caller's onLeave first and dismisses
 * the dialog afterwards.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class LeaveClickListener implements View.OnClickListener {

    private final ShareDialog dialog;
    private final StoryActionListener callback;

    LeaveClickListener(ShareDialog dialog, StoryActionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // callback is non-null because setStoryActionListener only creates this listener for a
        // non-null callback.
        callback.onLeave();
        dialog.dismiss();
    }
}
