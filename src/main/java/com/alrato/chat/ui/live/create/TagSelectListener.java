/*
 * Toggle for an activity tag. Clicking a selected tag clears it; clicking an unselected one
 * selects every tag in the activity's list whose id matches and clears all the rest. The tags are
 * rendered again in both cases.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.StoryTagBean;

final class TagSelectListener implements View.OnClickListener {
  final StoryTagBean tag;
  final CreateStoryActivity activity;


  TagSelectListener(CreateStoryActivity activity, StoryTagBean tag) {
    this.activity = activity;
    this.tag = tag;
  }

  @Override
  public final void onClick(View view) {
    if (this.tag.selected) {
      this.tag.selected = false;
      this.activity.renderTags();
    } else {
      for (int i = 0; i < this.activity.activityTags.size(); i++) {
        StoryTagBean existTag = (StoryTagBean) this.activity.activityTags.get(i);
        existTag.selected = existTag.id == this.tag.id;
      }
      this.activity.renderTags();
    }
  }
}
