/*
 * Animator listener that sets the container's right panel width to the animated Integer value on
 * each frame, with the height taken from panelHeight truncated to int.
 */
package com.alrato.chat.ui.base.dialog.timepicker;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class RightPanelWidthUpdaterCopy implements ValueAnimator.AnimatorUpdateListener
{
  final TimePickerContainer container;

  RightPanelWidthUpdaterCopy(TimePickerContainer paramTimePicker)
  {
    this.container = paramTimePicker;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // Auto-unboxing turns the Integer into the int width, so a null animated value would throw.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((
            Integer) paramValueAnimator
            .getAnimatedValue(), (int) this.container.panelHeight);
    this.container.rightPanel.setLayoutParams(localLayoutParams);
  }
}
