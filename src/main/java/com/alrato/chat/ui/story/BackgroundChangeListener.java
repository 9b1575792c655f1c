/*
 * Action handler for StoryGroundActivity. refresh opens the share dialog. clear blanks the
 * background image at once, then asks the chat room manager to set an empty background for this
 * ground, and BackgroundResetListener handles the reply.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.ui.story.view.StoryActionHandler;

final class BackgroundChangeListener implements StoryActionHandler {
    final StoryGroundActivity activity;

    BackgroundChangeListener(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        activity.showShareDialog();
    }

    @Override
    public final void clear() {
        activity.backgroundImage.setImageResource(R.drawable.trans);
        activity.groundPresenter.chatRoomManager.setStoryBackground(activity.groundId, "",
                new BackgroundResetListener(this));
    }
}
