/*
 * Hides the activity's playback layout; posted 500 ms after a too-short recording, so the tip
 * stays visible that long.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class ShortRecordHideTask implements Runnable {
    final ActivityRecordCallback callback;

    ShortRecordHideTask(ActivityRecordCallback ActivityRecordCallback) {
        callback = ActivityRecordCallback;
    }

    @Override
    public final void run() {
        callback.activity.layoutPlayAudio.setVisibility(View.GONE);
    }
}
