/*
 * Hides the activity's playback layout; ActivityRecordCallback posts it 300 ms after recording
 * reaches maximum time.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class RecordMaxTimeHideTask implements Runnable {
    final ActivityRecordCallback callback;

    RecordMaxTimeHideTask(ActivityRecordCallback ActivityRecordCallback) {
        callback = ActivityRecordCallback;
    }

    @Override
    public final void run() {
        callback.activity.layoutPlayAudio.setVisibility(View.GONE);
    }
}
