/*
 * When run, stops comment audio if the review activity's app reports that the activity is not in
 * the foreground and a CommentAudioControl instance exists.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.story.comment.CommentAudioControl;

final class StopAudioRunnable implements Runnable {
    final ReviewActivity activity;

    StopAudioRunnable(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.app.isForeground(this.activity.activity) && CommentAudioControl.getInstance() != null) {
            CommentAudioControl.getInstance().stopAudio();
        }
    }
}
