/*
 * Redraws one common comment row by converting its list position to an adapter position.
 */
package com.alrato.chat.ui.story.comment;

final class HotCommentRefreshTask implements Runnable {
    final CommentPanel fragment;
    final int position;

    HotCommentRefreshTask(CommentPanel commentPanel, int i) {
        fragment = commentPanel;
        position = i;
    }

    @Override
    public final void run() {
        // The offset is 1 with no hot comments and hot count plus 2 otherwise; for example, three
        // hot comments and position 0 give row 5.
        if (fragment.commentResp.data.hot_comment_list.size() == 0)
            fragment.adapter.notifyItemChanged(1 + position);
        else
            fragment.adapter.notifyItemChanged(2 + (position + fragment.commentResp.data.hot_comment_list.size()));
    }
}
