/*
 * Handles the back control: while the story action view has its keyboard open, a tap only hides
 * the panel and keyboard; otherwise the activity finishes.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final StoryGroundActivity activity;


    BackClickListener(final StoryGroundActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // A null action view counts as no keyboard showing, so the screen simply closes.
        if (activity.storyActionView == null || !activity.storyActionView.isKeyboardShowing()) {
            activity.finish();
        } else {
            activity.storyActionView.hidePanelAndKeyboard();
        }
    }
}
