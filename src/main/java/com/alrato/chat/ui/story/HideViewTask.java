/*
 * Runnable that hides StoryGroundActivity's follow tip view by setting it to GONE.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class HideViewTask implements Runnable {
    final StoryGroundActivity activity;

    HideViewTask(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.followTipView.setVisibility(View.GONE);
    }
}
