/*
 * Hides the panel's playback layout; FragmentRecordCallback posts it 300 ms after a cancelled
 * recording.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class FragmentRecordCancelHideTask implements Runnable {
    final FragmentRecordCallback callback;

    FragmentRecordCancelHideTask(FragmentRecordCallback FragmentRecordCallback) {
        callback = FragmentRecordCallback;
    }

    @Override
    public final void run() {
        callback.fragment.playAudioLayout.setVisibility(View.GONE);
    }
}
