/*
 * Hides the panel's playback layout; FragmentRecordCallback posts it 300 ms after recording
 * reaches its maximum time.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class FragmentRecordMaxTimeHideTask implements Runnable {
    final FragmentRecordCallback callback;

    FragmentRecordMaxTimeHideTask(FragmentRecordCallback FragmentRecordCallback) {
        callback = FragmentRecordCallback;
    }

    @Override
    public final void run() {
        callback.fragment.playAudioLayout.setVisibility(View.GONE);
    }
}
