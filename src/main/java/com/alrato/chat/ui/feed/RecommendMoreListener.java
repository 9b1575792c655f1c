/*
 * Opens the recommend screen from the owning holder's activity when the row's more label is
 * tapped.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.mine.RecommendActivity;

final class RecommendMoreListener implements View.OnClickListener {
    final RecommendFollowHolder owner;

    RecommendMoreListener(RecommendFollowHolder holder) {
        owner = holder;
    }

    @Override
    public final void onClick(View view) {
        RecommendActivity.start(owner.activity);
    }
}
