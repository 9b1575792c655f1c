/*
 * Watches touches on the message list without consuming them. Each ACTION_DOWN pauses playback,
 * and returning false leaves scrolling and child clicks to the RecyclerView.
 */
package com.alrato.chat.ui.daily;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

final class ReviewTouchListener implements RecyclerView.OnItemTouchListener {
    final ReviewActivity activity;

    ReviewTouchListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.pausePlayback();
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }
}
