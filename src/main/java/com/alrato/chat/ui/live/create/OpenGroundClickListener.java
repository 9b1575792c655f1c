/*
 * Click handler for a dialog button that opens the story-ground screen with the start response's
 * data. Any exception from the launch is only logged, and the dialog is dismissed afterwards in
 * both cases, so a failed launch still closes it.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.ELog;

final class OpenGroundClickListener implements View.OnClickListener {
  final CreateStoryActivity activity;
  final StoryStartRespBean bean;
  final CustomDialog dialog;

  OpenGroundClickListener(CreateStoryActivity activity, StoryStartRespBean bean, CustomDialog dialog) {
    this.activity = activity;
    this.bean = bean;
    this.dialog = dialog;
  }

  @Override public final void onClick(View view) {
    try {
      StoryGroundActivity.startFromField(this.activity.activity, this.bean.data);
    } catch (Exception error) {
      ELog.e(error.toString());
    }
    this.dialog.dismiss();
  }
}
