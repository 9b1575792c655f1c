/*
 * Callback passed to the cover download in StoryRoleListCallback. A delivered path becomes the
 * offline story's localPath, and both outcomes report one finished sub-task to the owning creator
 * under the story id.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.ui.offline.ChoiceListener;

final class CoverImageCallback implements ChoiceListener {
  final StoryRoleListCallback parent;

  CoverImageCallback(StoryRoleListCallback parent) {
    this.parent = parent;
  }

  @Override public final void onCancel() {
    this.parent.owner.onSubTaskDone(this.parent.story.story_id);
  }

  @Override public final void onSelect(String path) {
    this.parent.owner.offlineStory.localPath = path;
    this.parent.owner.onSubTaskDone(this.parent.story.story_id);
  }
}
