/*
 * Loads the next page of one message's comments for CommentPanel when scrolling stops at the end
 * of the list, passing messageId along with the ground id.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v7.widget.RecyclerView;

final class FragmentLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CommentPanel fragment;

    FragmentLoadMoreScrollListener(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // Requires an idle scroll, another page, a non-null b(), and m() equal to b()'s last item
        // index.
        if (i == RecyclerView.SCROLL_STATE_IDLE
                && fragment.commentResp.hasNext && recyclerview.b() != null
                && fragment.layoutManager.m() == recyclerview.b().getItemCount() - 1) {
            int size = fragment.commentResp.data.common_comment_list.size();
            if (size > 0) {
                // Paging resumes from the time_tag of the last loaded common comment; with none
                // loaded, no request is made.
                long timeTag = fragment.commentResp.data.common_comment_list.get(size - 1).time_tag;
                fragment.commentLoader.loadMessageComments(fragment.groundId, fragment.messageId, timeTag);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
    }
}
