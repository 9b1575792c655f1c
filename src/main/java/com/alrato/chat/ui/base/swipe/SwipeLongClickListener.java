/*
 * Long-click listener for a SwipeLayout; onLongClick returns true, so every long click is reported
 * as consumed.
 */
package com.alrato.chat.ui.base.swipe;

import android.view.View;

final class SwipeLongClickListener implements View.OnLongClickListener {
    final SwipeLayout swipeLayout;

    SwipeLongClickListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
