/*
 * Handles the server-time reply requested by refreshUnlockedStatus: unless the fragment is
 * detached, it reloads lock state from the cache when lockedStory's unlock time now counts as
 * passed, and otherwise redraws the lock view. The reply object itself is not read.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.LockedStoryItemBean;

final class LockStateCallback implements ResultListener {

    final FeedFragment fragment;

    LockStateCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        if (!fragment.isDetached()) {
            if (fragment.lockedStory != null && LockedStoryItemBean.isUnLocked(fragment.activity, fragment.lockedStory.unlock_time)) {
                fragment.loadLockState();
            } else {
                fragment.updateLockView();
            }
        }
    }

}
