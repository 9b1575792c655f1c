/*
 * Runs after layout to size and place the comment view. It computes the adapter's commentHeight
 * from the measured room content area, then shows the comment for scrollTargetId centred on that
 * item in the list, or on the screen.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.ELog;

final class MeasureListHeightTask implements Runnable {
    final /* synthetic */ LoadCacheTask owner;

    MeasureListHeightTask(LoadCacheTask loadCacheTask) {
        this.owner = loadCacheTask;
    }

    public final void run() {
        // For example, content 1600 px minus leave space 200 plus extra 40 gives 1440.
        this.owner.panel.adapter.commentHeight = (this.owner.panel.adapter.host.activity.findViewById(R.id.rl_room_content).getMeasuredHeight() - this.owner.panel.adapter.host.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space)) + this.owner.panel.adapter.host.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space_extra);
        // A zero or negative height, as when rl_room_content has not been measured, logs and skips
        // showing the comment.
        if (this.owner.panel.adapter.commentHeight <= 0) {
            ELog.e("没有测出正确高度！！！！！");
            return;
        }
        int anchorX = ScreenUtil.screenWidth / 2;
        View currentAnchor = this.owner.panel.messageListView.findViewWithTag(this.owner.panel.scrollTargetId);
        // The centre of the tagged item on screen replaces the default: left 100 and width 300
        // give 250.
        if (currentAnchor != null && currentAnchor.getWidth() > 0) {
            int[] pos = new int[2];
            currentAnchor.getLocationOnScreen(pos);
            anchorX = pos[0] + (currentAnchor.getMeasuredWidth() / 2);
        }
        this.owner.panel.adapter.showCommentAt(this.owner.panel.scrollTargetId, anchorX);
    }
}
