package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.story.comment.AudioCallback;

final class CommentCallback implements AudioCallback {
    final ReviewActivity activity;

    CommentCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isPlayBlocked() {
        // Read before requestBgmPause runs, so the result reflects the state prior to the
        // request.
        boolean playing = activity.isBgmPlaying();
        activity.requestBgmPause();
        return playing;
    }

    @Override
    public final void onPlayRequested() {
        // Does not scroll once the activity is finishing.
        if (!activity.activity.isFinishing()) {
            activity.requestBgmResume();
        }
    }
}
