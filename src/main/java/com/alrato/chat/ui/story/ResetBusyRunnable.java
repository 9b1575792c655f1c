/*
 * Posted 300 ms after the comment fade-in ends; it clears the adapter's busy flag so later show or
 * hide taps are accepted.
 */
package com.alrato.chat.ui.story;

final class ResetBusyRunnable implements Runnable {

    final CommentAnimationListener owner;

    ResetBusyRunnable(CommentAnimationListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.owner.busy = false;
    }
}
