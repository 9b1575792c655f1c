/*
 * Timer tick for the ground counter. Each run adds 1000 ms to ground_counter_time_mills in the
 * stored story response, then posts TimerUpdateTask to the activity's handler to show the new
 * value.
 */
package com.alrato.chat.ui.story;

import java.util.TimerTask;

final class GroundTimerTask extends TimerTask {
    final StoryGroundActivity activity;

    GroundTimerTask(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean cancel() {
        return super.cancel();
    }

    @Override
    public final void run() {
        activity.groundPresenter.storyResponse.data.story_ground.extra_info.ground_counter_time_mills += 1000;
        activity.getHandler().post(new TimerUpdateTask(this));
    }
}
