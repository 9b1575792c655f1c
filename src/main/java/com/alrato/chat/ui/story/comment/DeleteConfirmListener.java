/*
 * On confirmation, a comment with a positive id is deleted on the server first, and
 * DeleteCommentCallback removes its row. Unsent comments, with id zero or below, are removed
 * locally at once.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {

    final CommentLongClickListener parent;

    DeleteConfirmListener(CommentLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        if (parent.bean.id > 0) {
            parent.parent.adapter.storyAdapter.deleteComment(parent.bean.id, new DeleteCommentCallback(this));
        } else {
            parent.deleteComment();
        }
    }

}
