/*
 * Click handler for an operation entry. It opens the entry's story_create link through DeepLink
 * from the activity, and only after startLink returns does it report the click on the stat layout.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.result.OperationBaseRespBean;
import com.alrato.chat.ui.DeepLink;

final class OperationClickListener implements View.OnClickListener {
  final ETStatLayout statLayout;
  final OperationBaseRespBean.OperationBean operation;
  final CreateStoryActivity activity;

  OperationClickListener(CreateStoryActivity activity, OperationBaseRespBean.OperationBean bean, ETStatLayout statLayout) {
    this.activity = activity;
    this.operation = bean;
    this.statLayout = statLayout;
  }

  @Override public final void onClick(View view) {
    DeepLink.startLink(this.activity.activity, this.operation.story_create.link);
    this.statLayout.reportClick();
  }
}
