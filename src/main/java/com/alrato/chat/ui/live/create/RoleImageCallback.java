/*
 * Download callback for one role avatar, created by StoryRoleListCallback. A delivered path is
 * stored on that role's localPath, and both outcomes report one finished sub-task to the owning
 * creator, keyed by the story id.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.offline.ChoiceListener;

final class RoleImageCallback implements ChoiceListener {
  final OfflineRoleBean role;
  final StoryRoleListCallback parent;

  RoleImageCallback(StoryRoleListCallback parent, OfflineRoleBean bean) {
    this.parent = parent;
    this.role = bean;
  }

  @Override public final void onCancel() {
    this.parent.owner.onSubTaskDone(this.parent.story.story_id);
  }

  @Override public final void onSelect(String path) {
    this.role.localPath = path;
    this.parent.owner.onSubTaskDone(this.parent.story.story_id);
  }
}
