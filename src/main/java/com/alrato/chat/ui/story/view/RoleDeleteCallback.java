/*
 * Handles the server's answer to a role deletion. Status 1000 removes the role's view and finds
 * the role in role_list by id, ignoring case. If that role was selected, the selection moves to
 * the first entry. The role is then removed from the list. Any other status shows a failure toast
 * and dismisses the panel's common dialog.
 */
package com.alrato.chat.ui.story.view;

import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.android.volley.ac;

import java.util.Iterator;

final class RoleDeleteCallback extends ResponseCallback {
	
	final RoleDeleteClickListener parent;

	RoleDeleteCallback(RoleDeleteClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onError(ac error) {
		CommonUtils.showToast(this.parent.parent.owner.container.activity, R.string.net_error);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(RespStatusResultBean bean) {
		CommonResponseBean response = (CommonResponseBean)bean;
		super.onSuccess(response);
		if (response.status == 1000) {
			CommonUtils.showToast(this.parent.parent.owner.container.activity, R.string.has_del_role);
			this.parent.parent.owner.roleContainer.removeView(this.parent.roleView);
			StoryRoleBean role = null;
			Iterator<StoryRoleBean> iterator = this.parent.parent.owner.storyData.storyResponse.data.story_ground.extra_info.role_list.iterator();
			// Breaks with role holding the match; if no id matches, it logs, dismisses the dialog
			// and returns without changing the list.
			while (true) {
				if (iterator.hasNext()) {
					role = iterator.next();
					if (role.id.equalsIgnoreCase(this.parent.roleId)) {
						break;
					} else {
						continue;
					}
				}
				ELog.d("不存在该角色：" + this.parent.roleId);
				this.parent.parent.owner.commonDialog.dismiss();
				return;
			}

			// Identity comparison: the selection moves only when the selected object is this very
			// list element.
			if (role == this.parent.parent.owner.currentRole) {
				// An empty list or a missing view for the new current role throws here; the
				// exception is logged and the removal below still runs.
				try {
					this.parent.parent.owner.currentRole = this.parent.parent.owner.storyData.storyResponse.data.story_ground.extra_info.role_list.get(0);
					TextView roleNameText = (TextView) this.parent.parent.owner.roleContainer.findViewWithTag(this.parent.parent.owner.currentRole.id).findViewById(R.id.tv_role);
					CommonUtils.setRoleStyle(this.parent.parent.owner.container.activity, roleNameText, 0, true, true);
				} catch (Exception e) {
					ELog.e(e);
				}
			}
			this.parent.parent.owner.storyData.storyResponse.data.story_ground.extra_info.role_list.remove(role);
		} else {
			CommonUtils.showToast(this.parent.parent.owner.container.activity, R.string.del_role_failed);
			this.parent.parent.owner.commonDialog.dismiss();
		}
	}
}
