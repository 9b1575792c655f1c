/*
 * Sizes the comment area from the refresh layout's measured height. It then opens comments for the
 * current message, lined up horizontally with that message's bubble.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

final class CenterItemTask implements Runnable {
    final LayoutPostTask task;

    CenterItemTask(LayoutPostTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // layout height minus the reserved comment space, plus the extra space
        int offset = task.activity.refreshLayout.getMeasuredHeight() - task.activity.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space) + task.activity.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space_extra);
        // For example, 1800 - 300 + 100 gives a 1600 px comment height.
        task.activity.messageAdapter.setCommentMaxHeight(offset);
        // Defaults to half of ScreenUtil.screenMin. It is replaced by the tagged view's on-screen
        // centre only when that view is found and already laid out (width above zero). For
        // example, a view at x 200 that is 400 px wide gives 400.
        int x = ScreenUtil.screenMin / 2;
        View targetView = task.activity.recyclerView.findViewWithTag(task.activity.messageId);
        if (targetView != null && targetView.getWidth() > 0) {
            int[] viewPosition0 = new int[2];
            targetView.getLocationOnScreen(viewPosition0);
            x = viewPosition0[0] + targetView.getMeasuredWidth() / 2;
        }
        // The message id, the row index message_index + 2 and the computed x are passed together
        // to the adapter.
        task.activity.messageAdapter.showCommentAt(task.activity.messageId, task.activity.storyData.message_index + 2, x);
    }
}
