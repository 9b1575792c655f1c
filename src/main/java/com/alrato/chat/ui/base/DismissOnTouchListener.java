package com.alrato.chat.ui.base;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener
  implements View.OnTouchListener
{
  final WeiBoShareActivity activity;
  
  DismissOnTouchListener(WeiBoShareActivity weiboshareactivity)
  {
    this.activity = weiboshareactivity;
  }
  
  public final boolean onTouch(View v, MotionEvent event)
  {
    // On a down event the host closes only while shareLayout is GONE. Returning false
    // lets the touch continue.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && 
      (this.activity.shareLayout.getVisibility() == View.GONE)) {
      this.activity.activity.finish();
    }
    return false;
  }
}
