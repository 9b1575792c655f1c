/*
 * Counts down a 60 second window on CommentActivity. It shows the remaining count only in the last
 * ten seconds and resets the recording UI at the end.
 */
package com.alrato.chat.ui.story.comment;

import android.os.CountDownTimer;
import android.view.View;

final class CommentCountdownTimer extends CountDownTimer {
    final CommentActivity activity;

    public CommentCountdownTimer(CommentActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.speakCount.setVisibility(View.VISIBLE);
        activity.speakCount.setText(String.valueOf("0"));
        activity.timerIcon.setVisibility(View.GONE);
        activity.setRecordingUi(false);
    }

    @Override
    public final void onTick(long l) {
        // Rounds because ticks arrive a little under whole seconds. For example, 9980 ms rounds to
        // 10 and shows 9, while 10980 ms rounds to 11 and is ignored.
        int s = Math.round(l / 1000f);
        if (s > 10) {
            return;
        }
        if (s > 0) {
            activity.handler.removeMessages(111);
            activity.speakCount.setVisibility(View.VISIBLE);
            activity.speakCount.setText(String.valueOf(s - 1));
            activity.timerIcon.setVisibility(View.GONE);
        }
    }
}
