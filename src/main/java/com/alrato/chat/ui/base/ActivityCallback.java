/*
 * Callback with one method, onFinish; FinishCallback implements it to close an EFragmentActivity.
 */
package com.alrato.chat.ui.base;

public abstract interface ActivityCallback
{
  public abstract void onFinish();
}
