package com.alrato.chat.ui.daily;

final class AdvanceMessageTask implements Runnable {
    final ReviewActivity activity;

    AdvanceMessageTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Typing is handled before moving to the message after currentPosition.
        activity.handleTypingIfNeeded();
        activity.advanceCurrentMessage(activity.currentPosition + 1);
    }
}
