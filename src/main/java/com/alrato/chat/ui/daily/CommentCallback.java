package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.story.comment.CommentPlayCallback;

final class CommentCallback implements CommentPlayCallback {
    final ReviewActivity activity;

    CommentCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isPlayBlocked() {
        // Read before onBgmPlayRequested runs, so the result reflects the state prior to the
        // request.
        boolean playing = activity.isBgmPlaying();
        activity.onBgmPlayRequested();
        return playing;
    }

    @Override
    public final void onPlayRequested() {
        // Does not scroll once the activity is finishing.
        if (!activity.activity.isFinishing()) {
            activity.scrollToNext();
        }
    }
}
