/*
 * Content observer for an EFragmentActivity: each change that comes with a URI is moved to the UI
 * thread, where UriChangeTask saves the image at that URI.
 */
package com.alrato.chat.ui.base;

import android.database.ContentObserver;
import android.net.Uri;

final class UriChangeObserver extends ContentObserver {

  public UriChangeObserver(EFragmentActivity activity) {
    super(null);
    this.activity = activity;
  }

  @Override
  public final void onChange(boolean flag) {
    super.onChange(flag);
  }

  @Override
  public final void onChange(boolean flag, Uri uri) {
    activity.runOnUiThread(new UriChangeTask(
      this, uri));
  }

  final EFragmentActivity activity;
}
