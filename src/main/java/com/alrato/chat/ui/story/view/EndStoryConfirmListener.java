/*
 * Click handler for the end-story confirmation; it passes its owning StoryHostPanel to the static
 * endStory.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

/**
 * 确认结束故事后，请求结束本哔场
 */
final class EndStoryConfirmListener implements View.OnClickListener {
    final StoryHostPanel owner;

    EndStoryConfirmListener(StoryHostPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        StoryHostPanel.endStory(this.owner);
    }
}
