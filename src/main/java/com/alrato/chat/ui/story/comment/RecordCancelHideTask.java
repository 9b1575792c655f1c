/*
 * Hides the activity's playback layout; ActivityRecordCallback posts it 300 ms after a cancelled
 * recording.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class RecordCancelHideTask implements Runnable {
    final ActivityRecordCallback callback;

    RecordCancelHideTask(ActivityRecordCallback ActivityRecordCallback) {
        callback = ActivityRecordCallback;
    }

    @Override
    public final void run() {
        callback.activity.layoutPlayAudio.setVisibility(View.GONE);
    }
}
