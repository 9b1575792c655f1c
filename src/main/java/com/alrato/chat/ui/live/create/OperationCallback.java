/*
 * Result listener that casts the delivered object to an operation response and passes its data to
 * the activity's handleOperation; an object of any other type fails at the cast.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.OperationBaseRespBean;

final class OperationCallback implements ResultListener {
  final CreateStoryActivity activity;

  OperationCallback(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object data) {
    OperationBaseRespBean response = (OperationBaseRespBean) data;
    this.activity.handleOperation(response.data);
  }
}
