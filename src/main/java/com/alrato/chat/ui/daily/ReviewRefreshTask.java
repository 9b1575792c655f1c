/*
 * Refreshes the title bar and then passes the footer position to recyclerView.b. messageAdapter
 * must already be set, because it is not null-checked here.
 */
package com.alrato.chat.ui.daily;

final class ReviewRefreshTask implements Runnable {
	final ReviewActivity activity;

	ReviewRefreshTask(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.titleBarHelper.refresh();
		activity.recyclerView.b(activity.messageAdapter.getFooterPosition());
	}
}
