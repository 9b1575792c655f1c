package com.alrato.chat.ui.daily;

import android.view.View;

/**
 * Forwards every click to ReviewActivity.rewardGift and keeps no state.
 */
final class ReviewClickListener implements View.OnClickListener {
    final ReviewActivity reviewActivity;
    ReviewClickListener(ReviewActivity activity) {
        this.reviewActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        reviewActivity.rewardGift();
    }
}
