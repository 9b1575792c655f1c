/*
 * Click listener that ignores the clicked view and forwards every click to the owning panel's
 * handleActionClick.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final /* synthetic */ StoryHostPanel owner;

    ActionClickListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    public final void onClick(View view) {
        this.owner.handleActionClick();
    }
}
