/*
 * Hides the activity's playback layout; ActivityRecordCallback posts it 300 ms after a failed
 * recording.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class RecordFailHideTask implements Runnable {
    final ActivityRecordCallback callback;

    RecordFailHideTask(ActivityRecordCallback ActivityRecordCallback) {
        callback = ActivityRecordCallback;
    }

    @Override
    public final void run() {
        callback.activity.layoutPlayAudio.setVisibility(View.GONE);
    }
}
