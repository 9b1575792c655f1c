/*
 * Closes the comment area when the comment panel's close button is tapped, through
 * StoryAdapter.hideComment, which ignores the tap while busy.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class CommentBoxClickListener implements View.OnClickListener {

    final StoryAdapter owner;

    CommentBoxClickListener(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hideComment();
    }
}
