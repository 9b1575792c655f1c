package com.alrato.chat.ui.story;

import com.alrato.chat.model.StoryRoleBean;

/**
 * Receives the role the role dialog produces, such as a newly added role from AddRoleListener.
 */
public interface RoleSelectListener {
    void onRoleSelected(StoryRoleBean role);
}
