/*
 * Click handler for the locked story. When lockedStory is null it does nothing. A total above 1
 * opens LockedActivity. Otherwise it opens the review through FeedItemRouter, then clears
 * lockedStory and sets unlockPending on the fragment.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.FeedItemRouter;
import com.alrato.chat.ui.daily.LockedActivity;

final class LockedClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    LockedClickListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		if (fragment.lockedStory != null) {
			if (fragment.lockedStory.total > 1) { // 连载故事
				LockedActivity.start(fragment.activity);
			} else { // 单个故事
				FeedItemRouter.openReview(fragment.activity,
						String.valueOf(fragment.lockedStory.ground_id),
						20001, "");
				fragment.lockedStory = null;
				fragment.unlockPending = true;
			}
		}
	}
}
