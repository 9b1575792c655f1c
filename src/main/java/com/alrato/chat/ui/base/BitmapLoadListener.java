/*
 * Glide listener for WeiBoShareActivity: the Object overload casts its argument to Bitmap and
 * passes it to shareBitmap, while the overload taking a com.bumptech.glide.c.b.ao finishes the
 * activity.
 */
package com.alrato.chat.ui.base;

import android.graphics.Bitmap;

final class BitmapLoadListener
  implements com.bumptech.glide.g.f
{
  final WeiBoShareActivity activity;
  
  BitmapLoadListener(WeiBoShareActivity weiboshareactivity)
  {
    this.activity = weiboshareactivity;
  }
  
  public final boolean a(com.bumptech.glide.c.b.ao e)
  {
    this.activity.finish();
    return true;
  }
  
  public final boolean a(Object resource)
  {
    final Bitmap bitmap = (Bitmap)resource;
    this.activity.shareBitmap(bitmap);
    return true;
  }
}
