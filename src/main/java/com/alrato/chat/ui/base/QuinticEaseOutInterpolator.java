/*
 * Returns (input - 1)^5 + 1: 0 gives 0, 0.5 gives 0.96875, 1 gives 1.
 */
package com.alrato.chat.ui.base;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator
  implements Interpolator
{
  public final float getInterpolation(float input)
  {
    float t = input - 1.0F;
    return t * (t * t * t * t) + 1.0F;
  }
}
