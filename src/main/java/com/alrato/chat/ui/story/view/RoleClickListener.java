/*
 * Click listener bound to one StoryRoleBean when it is created; each click passes the panel and
 * that role to StoryHostPanel.selectRole, ignoring the view.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

import com.alrato.chat.model.StoryRoleBean;

final class RoleClickListener implements View.OnClickListener {
    final /* synthetic */ StoryHostPanel owner;
    final /* synthetic */ StoryRoleBean role;

    RoleClickListener(StoryHostPanel storyHostPanel, StoryRoleBean storyRoleBean) {
        this.owner = storyHostPanel;
        this.role = storyRoleBean;
    }

    public final void onClick(View view) {
        StoryHostPanel.selectRole(this.owner, this.role);
    }
}
