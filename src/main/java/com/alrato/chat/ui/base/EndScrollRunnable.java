/*
 * Runnable that calls VerticalViewPager.access$2300 on its pager and then the pager's populate, in
 * that order.
 */
package com.alrato.chat.ui.base;

final class EndScrollRunnable
  implements Runnable
{
  final VerticalViewPager pager;

  EndScrollRunnable(VerticalViewPager verticalviewpager)
  {
    this.pager = verticalviewpager;
  }

  public final void run()
  {
    VerticalViewPager.access$2300(this.pager);
    this.pager.populate();
  }
}
