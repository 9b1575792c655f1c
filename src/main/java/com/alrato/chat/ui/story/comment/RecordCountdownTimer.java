/*
 * Counts down a 60 second recording limit in one second ticks for CommentPanel. For the last ten
 * seconds it swaps the level icon for a numeric countdown.
 */
package com.alrato.chat.ui.story.comment;

import android.os.CountDownTimer;

import android.view.View;
import com.alrato.chat.ui.base.OledTextView;

final class RecordCountdownTimer extends CountDownTimer {
    final CommentPanel fragment;

    public RecordCountdownTimer(CommentPanel commentPanel) {
        super(60000L, 1000L);
        fragment = commentPanel;
    }

    @Override
    public final void onFinish() {
        fragment.speakCountView.setVisibility(View.VISIBLE);
        fragment.speakCountView.setText(String.valueOf("0"));
        fragment.timerIcon.setVisibility(View.GONE);
        fragment.showRecordingState(false);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounding absorbs tick timing drift: 9990 ms left rounds to 10 and shows 9, and 1000 ms
        // shows 0. Removing the 111 messages stops the amplitude loop from updating timerIcon.
        int i = Math.round((float) millisUntilFinished / 1000F);
        if (i <= 10 && i > 0) {
            fragment.handler.removeMessages(111);
            fragment.speakCountView.setVisibility(View.VISIBLE);
            OledTextView oledtextview = fragment.speakCountView;
            String s = String.valueOf(i - 1);
            oledtextview.setText(s);
            fragment.timerIcon.setVisibility(View.GONE);
        }
    }
}
