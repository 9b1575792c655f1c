/*
 * Self-rescheduling runnable: while banner.autoPlay is false, each run sends message 2 to the
 * banner's handler and reposts itself interval milliseconds later; once the flag is true the chain
 * stops.
 */
package com.alrato.chat.ui.base;

final class AutoPlayRunnable
  implements Runnable
{
  final EBannerView banner;
  
  AutoPlayRunnable(EBannerView ebannerview)
  {
    this.banner = ebannerview;
  }
  
  public final void run()
  {
    if (!this.banner.autoPlay)
    {
      this.banner.handler.sendEmptyMessage(2);
      this.banner.handler.postDelayed(this, this.banner.interval);
    }
  }
}
