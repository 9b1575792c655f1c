/*
 * Passes a countdown's finish to the feed screen: it logs the event under the FeedFragment tag,
 * then asks the fragment to refresh its unlocked state.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.ui.base.CountdownListener;
import com.alrato.chat.util.ELog;

final class CountdownFinishListener implements CountdownListener {
    final FeedFragment fragment;

    CountdownFinishListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onCountdownFinish() {
		ELog.d("FeedFragment", "CountingDownFinish");
		fragment.refreshUnlockedStatus();
	}
}
