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
    // On a down event (action 0) the host closes only while shareLayout is GONE. Returning false
    // lets the touch continue.
    if ((event.getAction() == 0) && 
      (this.activity.shareLayout.getVisibility() == View.GONE)) {
      this.activity.activity.finish();
    }
    return false;
  }
}
