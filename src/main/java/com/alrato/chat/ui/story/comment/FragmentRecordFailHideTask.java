/*
 * Hides the panel's playback layout; FragmentRecordCallback posts it 300 ms after a failed
 * recording.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class FragmentRecordFailHideTask implements Runnable {
    final FragmentRecordCallback callback;

    FragmentRecordFailHideTask(FragmentRecordCallback FragmentRecordCallback) {
        callback = FragmentRecordCallback;
    }

    @Override
    public final void run() {
        callback.fragment.playAudioLayout.setVisibility(View.GONE);
    }
}
