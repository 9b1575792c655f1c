/*
 * Works out a horizontal screen position and asks the message adapter to show comments for the
 * popup's message at that position.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

final class PopupAnchorClickListener implements View.OnClickListener {
	final ShowCommentPopupTask task;

	PopupAnchorClickListener(ShowCommentPopupTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		// Falls back to half of the screen's smaller side when the view tagged with messageId is
		// absent or not yet laid out (width 0).
		int x = ScreenUtil.screenMin / 2;
		View anchor = task.activity.recyclerView.findViewWithTag(task.activity.messageId);
		if (anchor != null && anchor.getWidth() > 0) {
			int[] out = new int[2];
			anchor.getLocationOnScreen(out);
			// Uses the anchor's horizontal centre: a view at x 100 with measured width 300 gives
			// 250.
			x = out[0] + anchor.getMeasuredWidth() / 2;
		}
		task.activity.messageAdapter.showCommentAt(task.bean.id,
				task.position + 2, x);
	}
}
