/*
 * Source of a wheel's items: how many there are, the text at an index, and a maximum index.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

public abstract interface WheelAdapter
{
  public abstract int getItemCount();

  public abstract String getItem(int paramInt);

  public abstract int getMaxIndex();
}
