package com.alrato.chat.ui.story.comment;

final class KeyboardVisibilityListener implements cn.dreamtobe.kpswitch.b.e {
    final CommentPanel fragment;

    KeyboardVisibilityListener(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public final void a(boolean showing) {
        // Runs once after InitLayoutCallback sets keyboardShowing. The flag is cleared before the
        // 100 ms restore is posted.
        if (showing && fragment.keyboardShowing) {
            fragment.keyboardShowing = false;
            fragment.activity.getHandler().postDelayed(new KeyboardHeightRestoreTask(this), 100L);
        }
    }
}
