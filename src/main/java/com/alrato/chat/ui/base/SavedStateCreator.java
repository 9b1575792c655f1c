/*
 * Rebuilds VerticalViewPager.SavedState from a Parcel with the given ClassLoader, and allocates
 * SavedState arrays of the requested size.
 */
package com.alrato.chat.ui.base;

import android.os.Parcel;

final class SavedStateCreator
  implements android.support.v4.os.g
{
  public final Object a(Parcel in, ClassLoader loader)
  {
    return new VerticalViewPager.SavedState(in, loader);
  }
  
  public final Object[] a(int size)
  {
    return new VerticalViewPager.SavedState[size];
  }
}
