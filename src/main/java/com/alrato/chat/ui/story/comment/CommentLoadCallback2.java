/*
 * Updates CommentPanel from the comment loader's callbacks. Success refreshes the list, shows it
 * and hides the empty, icon and progress views, while onFinish shows the load-failed state and a
 * network error toast.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class CommentLoadCallback2 implements FullLoadCallback {
    final CommentPanel fragment;

    CommentLoadCallback2(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        fragment.refreshAdapter();
        // Only a changed count is stored, shown and broadcast 800 ms later through
        // CommentCountUpdateTask, so a response with the same count posts no event.
        if (fragment.commentCount != fragment.commentResp.data.common_comment_count) {
            fragment.commentCount = fragment.commentResp.data.common_comment_count;
            fragment.updateCommentCount(fragment.commentCount);
            fragment.rootView.getHandler().postDelayed(new CommentCountUpdateTask(this), 800L);
        }
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyIcon.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFinish() {
        fragment.showLoadFailed();
        CommonUtils.showToast(fragment.activity, R.string.net_error);
    }

    @Override
    public final void onFailure(Object obj) {
        // Failure only refreshes the adapter and leaves the visible state as it was.
        fragment.refreshAdapter();
    }

    @Override
    public final void onCancel() {
        fragment.refreshAdapter();
        fragment.showEmpty();
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onCleanup() {
        CommonUtils.showToast(fragment.activity, R.string.net_error);
    }

    @Override
    public final void onRelease() {
    }
}
