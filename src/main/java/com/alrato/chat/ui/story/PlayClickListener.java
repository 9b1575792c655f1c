/*
 * Shows the loading state and reloads the story. A positive groundId loads by ground, otherwise a
 * positive storyId loads by story. With neither, it only logs an error and the loading view stays
 * shown.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.util.ELog;

final class PlayClickListener implements View.OnClickListener {
    final StoryGroundActivity activity;

    PlayClickListener(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingView.showLoading();
        if (activity.groundId > 0) {
            activity.loadByGroundId();
        } else if (activity.storyId > 0) {
            activity.loadByStoryId();
        } else {
            ELog.e("data error");
        }
    }
}
