/*
 * Defers StoryAdapter.showComment for one message id; showCommentAt posts it 300 ms after asking
 * the status callback to load, when waitForStatus is set.
 */
package com.alrato.chat.ui.story;

final class ShowCommentRunnable implements Runnable {

    final StoryAdapter owner;
    final String message;

    ShowCommentRunnable(StoryAdapter owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.showComment(message);
    }
}
