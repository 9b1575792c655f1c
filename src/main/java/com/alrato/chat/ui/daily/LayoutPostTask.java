/*
 * Calls the recycler view with the adapter's footer position, then posts CenterItemTask to run
 * afterwards on the view's queue.
 */
package com.alrato.chat.ui.daily;

final class LayoutPostTask implements Runnable {
    final ReviewActivity activity;

    LayoutPostTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recyclerView.b(activity.messageAdapter.getFooterPosition());
        activity.recyclerView.post(new CenterItemTask(this));
    }
}
