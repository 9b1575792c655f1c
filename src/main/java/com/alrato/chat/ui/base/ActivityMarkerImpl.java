/*
 * Package-private ActivityMarker implementation that only stores the EFragmentActivity given to
 * its constructor.
 */
package com.alrato.chat.ui.base;

final class ActivityMarkerImpl
  implements ActivityMarker
{
  final EFragmentActivity activity;
  
  ActivityMarkerImpl(EFragmentActivity efragmentactivity)
  {
    this.activity = efragmentactivity;
  }
}
