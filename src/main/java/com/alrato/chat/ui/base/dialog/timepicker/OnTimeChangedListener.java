/*
 * Callback notified of a time change with three integer values.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

public abstract interface OnTimeChangedListener
{
  public abstract void onTimeChanged(int paramInt1, int paramInt2, int paramInt3);
}
