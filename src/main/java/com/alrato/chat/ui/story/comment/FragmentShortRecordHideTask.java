/*
 * Hides the panel's playback layout; posted 500 ms after a too-short recording, so the too-short
 * tip stays up that long.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class FragmentShortRecordHideTask implements Runnable {
    final FragmentRecordCallback callback;

    FragmentShortRecordHideTask(FragmentRecordCallback FragmentRecordCallback) {
        callback = FragmentRecordCallback;
    }

    @Override
    public final void run() {
        callback.fragment.playAudioLayout.setVisibility(View.GONE);
    }
}
