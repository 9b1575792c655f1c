/*
 * Holds a SwipeLayout reference as a click listener whose onClick does nothing with the click.
 */
package com.alrato.chat.ui.base.swipe;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {

    final SwipeLayout swipeLayout;

    ContentClickListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void onClick(View v) {
    }
}
