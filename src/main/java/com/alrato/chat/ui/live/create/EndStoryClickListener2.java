/*
 * Click handler that asks the activity's story creator to end the ground whose id is in the
 * start-response bean. EndStoryCallback reads this listener's activity and bean to report the
 * result.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.result.StoryStartRespBean;

final class EndStoryClickListener2 implements View.OnClickListener {
  final CreateStoryActivity activity;
  final StoryStartRespBean bean;

  EndStoryClickListener2(CreateStoryActivity activity, StoryStartRespBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override public final void onClick(View view) {
    this.activity.storyCreator.endGround(this.bean.data.story_ground.id, new EndStoryCallback(this));
  }
}
