package com.alrato.chat.ui.daily;

final class AdvanceMessageTask implements Runnable {
    final ReviewActivity activity;

    AdvanceMessageTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // After an audio or a call, auto play moves on to the message after currentPosition; tap
        // mode shows the tap hint again.
        activity.updateClickHint(!activity.autoPlayActive);
        if (activity.autoPlayActive) {
            activity.playAt(activity.currentPosition + 1, 0);
        }
    }
}
