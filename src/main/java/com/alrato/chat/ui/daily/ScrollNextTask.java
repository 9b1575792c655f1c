package com.alrato.chat.ui.daily;

final class ScrollNextTask implements Runnable {
    final ReviewActivity activity;

    ScrollNextTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recyclerView.b(activity.messageAdapter.getLastPosition());
        // Targets the message after currentPosition.
        activity.scrollToPosition(activity.currentPosition + 1);
    }
}
