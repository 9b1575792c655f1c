/*
 * Posted 300 ms after the comment fade-out ends; it clears the adapter's busy flag so the comment
 * area can be opened again.
 */
package com.alrato.chat.ui.story;

final class ResetBusyAfterDeleteRunnable implements Runnable {

    final DeleteAnimationListener owner;

    ResetBusyAfterDeleteRunnable(DeleteAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.busy = false;
    }
}
