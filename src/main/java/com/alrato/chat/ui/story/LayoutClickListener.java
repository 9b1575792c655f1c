/*
 * Hides the comment area when the comment layer itself is tapped, through
 * StoryAdapter.hideComment, which does nothing while busy.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class LayoutClickListener implements View.OnClickListener {

    final StoryAdapter owner;

    LayoutClickListener(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hideComment();
    }
}
