/*
 * Hides the activity's tipView with GONE, which also removes it from layout.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class HideViewRunnable implements Runnable {

    final PhoneCallActivity activity;

    HideViewRunnable(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.tipView.setVisibility(View.GONE);
    }
}
