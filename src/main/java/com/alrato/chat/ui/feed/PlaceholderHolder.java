/*
 * Holds a row view that never changes: binding ignores the position and item, so it shows whatever
 * its layout inflated.
 */
package com.alrato.chat.ui.feed;

import android.support.v7.widget.eq;
import android.view.View;

import com.alrato.chat.ui.base.swipe.SwipeBindable;

public final class PlaceholderHolder extends eq implements SwipeBindable {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, Object item) {

    }
}
