/*
 * Connects an audio bubble's playback to the review screen. isDelayed reports whether background
 * music was playing and asks it to pause. onFinished asks for the music to resume and, outside
 * auto play and pause, schedules the tap hint.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.base.bubble.PlayCallback;

final class AudioCallback implements PlayCallback {
    final ReviewHandler handler;

    AudioCallback(ReviewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isDelayed() {
        // Read before requestBgmPause runs, so the result reflects the state prior to the
        // request.
        boolean playing = handler.activity.isBgmPlaying();
        handler.activity.requestBgmPause();
        return playing;
    }

    @Override
    public final void onFinished() {
        // Nothing runs once the activity is finishing, so neither the resume nor the hint is
        // requested.
        if (!handler.activity.activity.isFinishing()) {
            handler.activity.requestBgmResume();
            if (!handler.activity.autoPlaying && !handler.activity.isPaused) {
                handler.activity.scheduleHint();
            }
        }
    }
}
