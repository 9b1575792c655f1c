/*
 * A pull-to-refresh reloads common comments from time tag 0, where load-more paging passes the
 * last comment's time_tag.
 */
package com.alrato.chat.ui.story.comment;

import android.support.v4.widget.SwipeRefreshLayout;

final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentActivity activity;

    PullRefreshListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void onRefresh() {
        activity.commentLoader.loadCommonComments(activity.groundId, 0L);
    }
}
