/*
 * Accessibility delegate that reports VerticalViewPager under the ViewPager class name, marks it
 * scrollable only when its adapter has more than one item, and turns actions 4096 and 8192 into
 * one-item steps of currentItem when canScroll allows.
 */
package com.alrato.chat.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends android.support.v4.view.b_2
{
  final VerticalViewPager pager;

  PagerAccessibilityDelegate(VerticalViewPager verticalviewpager)
  {
    this.pager = verticalviewpager;
  }

  private boolean hasMultiplePages()
  {
    // A null adapter or a count of 0 or 1 gives false.
    return (this.pager.adapter != null) && (this.pager.adapter.getCount() > 1);
  }

  public final void a(View host, android.support.v4.view.a.g info)
  {
    super.a(host, info);
    info.b(ViewPager.class.getName());
    info.k(hasMultiplePages());
    // canScroll(1) guards the forward action and canScroll(-1) the backward one, matching the
    // steps the action handler below takes.
    if (this.pager.canScroll(1)) {
      info.a(4096);
    }
    if (this.pager.canScroll(-1)) {
      info.a(8192);
    }
  }

  public final void a(View host, AccessibilityEvent event)
  {
    super.a(host, event);
    event.setClassName(ViewPager.class.getName());
    event.setScrollable(hasMultiplePages());
    // For this event type with an adapter, the item count is set and both from and to index carry
    // currentItem.
    if ((event.getEventType() == 4096) && (this.pager.adapter != null))
    {
      event.setItemCount(this.pager.adapter.getCount());
      event.setFromIndex(this.pager.currentItem);
      event.setToIndex(this.pager.currentItem);
    }
  }

  public final boolean a(View host, int action, Bundle args)
  {
    // When the superclass handles the action, the pager is not moved.
    if (super.a(host, action, args)) {
      return true;
    }

    switch (action)
    {
    case 4096:
      if (this.pager.canScroll(1))
      {
        this.pager.setCurrentItem(1 + this.pager.currentItem);
        return true;
      }
      return false;
    case 8192:
      if (this.pager.canScroll(-1))
      {
        this.pager.setCurrentItem(this.pager.currentItem - 1);
        return true;
      }
      return false;
    }
    return false;
  }
}
