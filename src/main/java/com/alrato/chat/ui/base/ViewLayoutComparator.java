/*
 * Comparator for VerticalViewPager children that groups them by the isDecor flag and orders each
 * group by position.
 */
package com.alrato.chat.ui.base;

import android.view.View;

import java.util.Comparator;

final class ViewLayoutComparator
  implements Comparator<View>
{
  // decor views sort after regular pages, pages by position
  public final int compare(View lhs, View rhs)
  {
    // Each compared view must carry VerticalViewPager.LayoutParams, or the cast throws.
    VerticalViewPager.LayoutParams llp = (VerticalViewPager.LayoutParams)lhs.getLayoutParams();
    VerticalViewPager.LayoutParams rlp = (VerticalViewPager.LayoutParams)rhs.getLayoutParams();
    if (llp.isDecor != rlp.isDecor) {
      return llp.isDecor ? 1 : -1;
    }
    // Positions 3 and 1 give 2, so the position-1 view sorts first.
    return llp.position - rlp.position;
  }
}
