package com.alrato.chat.ui.story.view;

import com.alrato.chat.uikit.common.ui.dialog.CustomAlertDialog;

final class DialogItemClickListener implements CustomAlertDialog.onSeparateItemClickListener {
    final /* synthetic */ StoryHostPanel owner;

    DialogItemClickListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    /**
     * Forwards the click to shareListener.clear, so shareListener must be non-null.
     */
    public final void onClick() {
        this.owner.shareListener.clear();
    }
}
