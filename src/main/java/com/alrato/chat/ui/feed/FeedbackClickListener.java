/*
 * Opens the feedback screen from the header's activity when the header's feedback button is
 * tapped.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.mine.FeedBackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final FeedHeaderViewHolder header;

    FeedbackClickListener(FeedHeaderViewHolder headerViewHolder) {
        this.header = headerViewHolder;
    }

    @Override
    public final void onClick(View v) {
        FeedBackActivity.launchLove(this.header.activity);
    }
}
