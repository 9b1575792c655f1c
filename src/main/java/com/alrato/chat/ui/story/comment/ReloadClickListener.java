/*
 * Retry handler for the failed-load view: shows the loading state again and requests the bound
 * message's comments.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final CommentPanel owner;

    ReloadClickListener(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showLoading();
        owner.commentLoader.loadMessageComments(owner.groundId, owner.messageId, 0);
    }
}
