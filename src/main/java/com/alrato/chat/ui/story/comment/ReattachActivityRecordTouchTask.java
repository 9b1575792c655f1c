/*
 * Puts recordTouchListener back on the activity's audioText, wrapped as a Runnable so it can be
 * posted to run later.
 */
package com.alrato.chat.ui.story.comment;

final class ReattachActivityRecordTouchTask implements Runnable {
    final CommentActivity activity;

    ReattachActivityRecordTouchTask(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void run() {
        activity.audioText.setOnTouchListener(activity.recordTouchListener);
    }
}
