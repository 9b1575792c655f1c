/*
 * Caps the comment area's height and opens a CommentPopMenu for one message. The popup is anchored
 * to the view that layoutManager.b returns for the adapter's second-to-last item.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.ui.popup.CommentPopMenu;
import com.alrato.chat.util.ELog;

final class ShowCommentPopupTask implements Runnable {
	final ReviewActivity activity;
	final HostMessageBean bean;
	final int position;

	ShowCommentPopupTask(ReviewActivity activity, HostMessageBean bean, int position)
	{
		this.activity = activity;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public final void run() {
		// Available height is the refresh layout's measured height minus one spacing dimension
		// plus another; a 1600 px layout with 200 and 40 gives 1440.
		int maxHeight = activity.refreshLayout.getMeasuredHeight() - activity
		.activity.getResources().getDimensionPixelSize(
				R.dimen.comment_leave_space)
				+ activity.activity.getResources().getDimensionPixelSize(
						R.dimen.comment_leave_space_extra);

		activity.messageAdapter.setCommentMaxHeight(maxHeight);
		int index = activity.messageAdapter.getItemCount() - 2;
		View view = activity.layoutManager.b(index);
		// No popup is shown when no view is returned for that index, and errors while building or
		// showing the popup are logged rather than thrown.
		if (view != null) {
			try {
				CommentPopMenu popMenu = new CommentPopMenu(activity.activity);
				// The listener reads this task's bean and position when the popup is clicked.
				popMenu.setClickListener(new PopupAnchorClickListener(this));
				popMenu.show(view, bean);
			} catch (Exception e) {
				ELog.e(e);
			}
		}
	}
}
