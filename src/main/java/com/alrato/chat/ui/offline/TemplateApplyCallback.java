/*
 * Applies a chosen story template to HostInputPanel. It replaces every role after the first with
 * the template's roles and rebuilds their views and the add-role placeholder. It then selects the
 * template's main role, copies the title and image to the story, uploads images and notifies the
 * message sender.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.result.StoryTemplateRespBean.RoleTemplateBean;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

final class TemplateApplyCallback implements TemplatePickerCallback {
    final HostInputPanel owner;

    TemplateApplyCallback(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void onTemplateChosen(StoryTemplateItem item) {
        int i;
        OfflineRoleBean mainRole = null;
        // Keeps role view 0 and removes the rest, matching the roleList reset below that keeps
        // only entry 0. roleList must not be empty, or get(0) throws.
        this.owner.rolesLayout.removeViews(1, this.owner.rolesLayout.getChildCount() - 1);
        OfflineRoleBean hostRole = this.owner.messageBean.roleList.get(0);
        this.owner.messageBean.roleList.clear();
        this.owner.messageBean.roleList.add(hostRole);
        for (i = 0; i < item.roles.size(); i++) {
            RoleTemplateBean template = item.roles.get(i);
            OfflineRoleBean role = new OfflineRoleBean();
            role.name = template.name;
            role.desc = template.desc;
            role.color = "";
            // Colour number and position follow template order from 1. Example: three roles get 1,
            // 2 and 3, and the placeholder below gets 4.
            role.color_no = i + 1;
            role.rolePosition = i + 1;
            role.avatar = template.avatar;
            role.localPath = template.local_path;
            role.dialog_position = template.dialog_position;
            role.main_flag = template.main_flag;
            // When several roles carry main_flag, the last of them is the one selected.
            if (template.main_flag) {
                mainRole = role;
            }
            this.owner.messageBean.roleList.add(role);
            this.owner.addRoleItem(role, false);
        }
        // With a template that has no roles, this is the kept first role, so the maximum colour
        // and the placeholder follow it.
        OfflineRoleBean lastRole = this.owner.messageBean.roleList.get(this.owner.messageBean.roleList.size() - 1);
        this.owner.messageBean.max_host_role_color_no = lastRole.color_no;
        this.owner.addRole = new OfflineRoleBean();
        this.owner.addRole.color_no = lastRole.color_no + 1;
        this.owner.addRole.rolePosition = lastRole.rolePosition + 1;
        this.owner.addRole.id = "";
        this.owner.addRole.name = this.owner.hostActivity.getString(R.string.add_role_tv);
        this.owner.addRoleItem(this.owner.addRole, true);
        if (mainRole != null) {
            this.owner.selectRole(mainRole);
        }
        this.owner.story.title = item.title;
        this.owner.story.image = item.image;
        // Runs after title and image are set and with the rebuilt roleList.
        this.owner.storyListener.uploadStoryImages(this.owner.story, this.owner.messageBean.roleList);
        if (this.owner.messageSender != null) {
            this.owner.messageSender.onTemplateApplied(item);
        }
    }

    /**
     * Called whenever the picker popup closes, whether or not a template was chosen.
     */
    @Override
    public final void onDismiss() {
        this.owner.showRoleGuideIfNeeded();
    }
}
