/*
 * Callback for the role dialog that adds the chosen role to the story in place of the add-role
 * placeholder. It then recreates that placeholder with the next color number and selects the new
 * role.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.ui.story.RoleSelectListener;

final class AddRoleCallback implements RoleSelectListener {

	final AddRoleClickListener parent;

    AddRoleCallback(AddRoleClickListener parent) {
		super();
		this.parent = parent;
	}

    @Override
    public final void onRoleSelected(StoryRoleBean bean) {
		// The placeholder view is found by the placeholder's id used as a tag; each time the
		// placeholder is recreated, that id is set to an empty string.
		View view = this.parent.parent.roleContainer.findViewWithTag(this.parent.parent.addRole.id);
		this.parent.parent.roleContainer.removeView(view);
		bean.color_no = this.parent.parent.addRole.color_no;
		this.parent.parent.storyData.storyResponse.data.story_ground.extra_info.role_list.add(bean);
		this.parent.parent.addRoleView(bean, false);
		this.parent.parent.addRole = new StoryRoleBean();
		// The next placeholder color follows the new role's color, so a role with color 3 leads to
		// a placeholder with color 4.
		this.parent.parent.addRole.color_no = bean.color_no + 1;
		this.parent.parent.addRole.id = "";
		this.parent.parent.addRole.name = this.parent.parent.container.activity.getString(R.string.add_role_tv);
		this.parent.parent.addRoleView(this.parent.parent.addRole, true);
		this.parent.parent.storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no++;
		StoryHostPanel.selectRole(parent.parent, bean);
	}
}
