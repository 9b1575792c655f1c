/*
 * On click, shows the loading state first and then requests common comments from time tag 0, a
 * full reload.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
    final CommentActivity activity;

    ReloadClickListener2(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoadingState();
        activity.commentLoader.loadCommonComments(activity.groundId, 0L);
    }
}
