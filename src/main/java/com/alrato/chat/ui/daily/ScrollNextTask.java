package com.alrato.chat.ui.daily;

final class ScrollNextTask implements Runnable {
    final ReviewActivity activity;

    ScrollNextTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recyclerView.b(activity.messageAdapter.getFooterPosition());
        // Adapter row currentPosition + 1 holds the message at currentPosition (row 0 is the
        // header).
        activity.layoutManager.d(activity.currentPosition + 1);
    }
}
