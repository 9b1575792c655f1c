/*
 * Sends a delete request for the role whose id and view were captured at construction, using the
 * current story ground's id. RoleDeleteCallback reads roleId and roleView back from this object.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

final class RoleDeleteClickListener implements View.OnClickListener {
	
	final RoleLongClickListener parent;
	final String roleId;
	final View roleView;

	RoleDeleteClickListener(RoleLongClickListener parent, String roleId, View roleView) {
		super();
		this.parent = parent;
		this.roleId = roleId;
		this.roleView = roleView;
	}

	@Override
	public final void onClick(View v) {
		this.parent.owner.storyData.chatRoomManager.deleteRole(this.parent.owner.storyData.storyResponse.data.story_ground.id, roleId, 
				new RoleDeleteCallback(this));
	}
}
