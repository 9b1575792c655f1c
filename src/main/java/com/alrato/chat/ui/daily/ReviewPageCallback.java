/*
 * Pauses background music while a bubble plays and reports whether it had been playing. When
 * playback finishes it asks for the music to resume, unless the activity is finishing.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.base.bubble.PlayCallback;

final class ReviewPageCallback implements PlayCallback {
    final ReviewActivity activity;

    ReviewPageCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isDelayed() {
        // Read before requestBgmPause runs, so the result reflects the prior state.
        boolean playing = activity.isBgmPlaying();
        activity.requestBgmPause();
        return playing;
    }

    @Override
    public final void onFinished() {
        if (!activity.activity.isFinishing()) {
            activity.requestBgmResume();
        }
    }
}
