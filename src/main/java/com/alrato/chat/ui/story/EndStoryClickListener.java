/*
 * Ends the current story ground when clicked: it shows the progress dialog, then asks the room
 * manager to end the ground by its id, and EndStoryCallback handles the reply.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class EndStoryClickListener implements View.OnClickListener {

    final StoryGroundActivity activity;


    EndStoryClickListener(final StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.progressDialog.show();
        activity.groundPresenter.chatRoomManager.endGround(activity.groundPresenter.storyResponse.data.story_ground.id, new EndStoryCallback(this));
    }
}
