/*
 * Handles a finished share from the share dialog. It starts the share unlock on the activity, then
 * marks the given share type in the dialog. The shareResult argument is not read.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.ui.base.dialog.ShareResultListener;

final class DialogConfirmListener implements ShareResultListener {
    final UnlockActivity activity;

    DialogConfirmListener(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public final void onShared(String shareType, String shareResult) {
        this.activity.unlockByShare();
        this.activity.shareDialog.markShared(shareType);
    }
}
