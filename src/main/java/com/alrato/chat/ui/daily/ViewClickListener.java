/*
 * Shows the refresh indicator before calling loadGroundMessages, so the indicator is visible while
 * the messages reload.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final ReviewActivity activity;

    ViewClickListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View argument) {
        activity.showRefresh();
        activity.loadGroundMessages();
    }
}
