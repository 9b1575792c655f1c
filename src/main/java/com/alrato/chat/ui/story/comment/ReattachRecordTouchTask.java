/*
 * Puts touchListener back on the panel's audioButton when run, so it can be posted to a handler.
 */
package com.alrato.chat.ui.story.comment;

final class ReattachRecordTouchTask implements Runnable {
    final CommentPanel fragment;

    ReattachRecordTouchTask(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public final void run() {
        fragment.audioButton.setOnTouchListener(fragment.touchListener);
    }
}
