/*
 * Applies the CommentManager's load outcome to CommentActivity's views. On success, it takes the
 * count from the shared response, refreshes the list and shows it. onFinish shows a load-failed
 * layout wired to retryListener, and onCancel shows an empty-comments layout wired to
 * writeListener. onCleanup only shows a toast, and onFailure only refreshes. Each branch that
 * shows a layout also stops the swipe spinner.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.util.CommonUtils;

final class CommentLoadCallback implements FullLoadCallback {
    final CommentActivity activity;

    CommentLoadCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        // common_comment_count from the loaded data replaces the count from the launch extra and
        // is returned to the caller at once.
        activity.commentCount = activity.response.data.common_comment_count;
        activity.refreshList();
        activity.setResultCount(activity.commentCount);

        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFinish() {
        activity.recyclerView.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyText.setText(R.string.load_failed);
        activity.emptyLayout.setOnClickListener(activity.retryListener);
        activity.swipeLayout.setRefreshing(false);

        CommonUtils.showToast(activity.activity, R.string.net_error);
    }

    @Override
    public void onCleanup() {
        CommonUtils.showToast(activity.activity, R.string.net_error);

    }

    @Override
    public void onFailure(Object result) {
        activity.refreshList();
    }

    @Override
    public void onCancel() {
        // refreshList runs first, so the adapter exists even while the empty layout hides the
        // list.
        activity.refreshList();

        activity.recyclerView.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyText.setText(R.string.empty_story_comment);
        activity.emptyLayout.setOnClickListener(activity.writeListener);
        activity.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRelease() {

    }
}
