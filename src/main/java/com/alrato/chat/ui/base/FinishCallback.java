/*
 * ActivityCallback whose onFinish closes the EFragmentActivity via closeActivity, then calls
 * overridePendingTransition with -1 for both arguments.
 */
package com.alrato.chat.ui.base;

final class FinishCallback
  implements ActivityCallback
{
  final EFragmentActivity activity;
  
  FinishCallback(EFragmentActivity efragmentactivity)
  {
    this.activity = efragmentactivity;
  }
  
  public final void onFinish()
  {
    this.activity.closeActivity();
    this.activity.overridePendingTransition(-1, -1);
  }
}
