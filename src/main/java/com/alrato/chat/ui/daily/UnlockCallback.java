/*
 * When a result arrives, has the activity fill in its unlock options, and ignores the result
 * value.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.callback2.ResultListener;

final class UnlockCallback implements ResultListener {
    final UnlockActivity activity;

    UnlockCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.populateUnlockOptions();
    }
}
