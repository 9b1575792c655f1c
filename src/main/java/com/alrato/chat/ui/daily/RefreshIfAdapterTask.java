/*
 * Passes the adapter's footer position to recyclerView.d, and skips the call while messageAdapter
 * is still null.
 */
package com.alrato.chat.ui.daily;

final class RefreshIfAdapterTask implements Runnable {
	final ReviewActivity activity;

	RefreshIfAdapterTask(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.messageAdapter != null) {
			activity.recyclerView.d(activity.messageAdapter.getFooterPosition());
		}
	}
}
