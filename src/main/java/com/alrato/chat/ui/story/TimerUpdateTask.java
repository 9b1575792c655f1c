/*
 * Runs on the activity's handler after each timer tick and shows the counter in whole seconds.
 * ground_counter_time_mills / 1000 truncates, so 61500 ms becomes 61 before
 * CommonUtils.formatDuration formats it.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.util.CommonUtils;

final class TimerUpdateTask implements Runnable {
    final GroundTimerTask timerTask;

    TimerUpdateTask(GroundTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        timerTask.activity.countdownText.setText(CommonUtils.formatDuration((int) (
                timerTask.activity.groundPresenter.storyResponse.data.story_ground.extra_info
                        .ground_counter_time_mills / 1000)));
    }
}
