/*
 * Handles an EBannerView's messages; message 2, which AutoPlayRunnable sends each cycle, advances
 * the banner one page through scrollToPage, and unknown codes are ignored.
 */
package com.alrato.chat.ui.base;

import android.os.Handler;
import android.os.Message;

final class BannerHandler
  extends Handler
{
  final EBannerView banner;
  
  BannerHandler(EBannerView ebannerview)
  {
    this.banner = ebannerview;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 2: 
      // advance to the next page, wrapping around at the end
      int nextPage = 1 + this.banner.currentPage;
      // With pageCount 5 and currentPage 4, nextPage is 5, above the last index 4, so it wraps to
      // page 0; a pageCount of 0 also yields 0.
      if (nextPage > -1 + this.banner.pageCount) {
        nextPage = 0;
      }
      this.banner.scrollToPage(nextPage);
      return;
    case 3: 
      if (this.banner.listener != null) {
        int position = msg.arg2;
      }
      return;
    case 4: 
      if (this.banner.listener != null) {
        int position = msg.arg2;
      }
      return;
    default: 
      return;
    }
  }
}
