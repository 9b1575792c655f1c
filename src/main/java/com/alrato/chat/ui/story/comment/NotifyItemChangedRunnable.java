/*
 * Refreshes the row of a common comment by its list index, adding one for the header, plus the hot
 * rows and the divider when there are hot comments. For example, 2 hot comments put index 0 at row
 * 4.
 */
package com.alrato.chat.ui.story.comment;

final class NotifyItemChangedRunnable implements Runnable {
    final CommentActivity activity;
    final int position;

    NotifyItemChangedRunnable(CommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (activity.response.data.hot_comment_list.size() == 0) {
            activity.adapter.notifyItemChanged(position + 1);
        } else {
            // 跳过头部、热门评论和分割线
            activity.adapter.notifyItemChanged(
                    position + activity.response.data.hot_comment_list.size() + 2);
        }
    }
}
