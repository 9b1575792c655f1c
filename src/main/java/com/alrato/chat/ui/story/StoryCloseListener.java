/*
 * Click handler that finishes the activity held by the LeaveDialogListener it was built with.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class StoryCloseListener implements View.OnClickListener{
    final LeaveDialogListener host;

    StoryCloseListener(LeaveDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.activity.finish();
    }
}
