/*
 * Loads the next page of common comments for CommentActivity when scrolling stops at the end of
 * the list.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;

final class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CommentActivity activity;

    CommentScrollListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // All of these must hold: the scroll is idle, the response has another page, b() is
        // non-null, and the layout manager's m() equals b()'s item count minus one.
        if (i == RecyclerView.SCROLL_STATE_IDLE
                && activity.response.hasNext && recyclerview.b() != null
                && activity.layoutManager.m() == recyclerview.b().getItemCount() - 1) {
            int size = activity.response.data.common_comment_list.size();
            if (size > 0) {
                // The last loaded comment's time_tag marks where the next page starts; an empty
                // list loads nothing.
                long timeTag = activity.response.data.common_comment_list.get(size - 1).time_tag;
                activity.commentLoader.loadCommonComments(activity.groundId, timeTag);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
    }
}
