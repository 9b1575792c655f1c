/*
 * Runnable posted by UriChangeObserver that passes the changed URI to its activity's
 * saveImageFromUri on the UI thread.
 */
package com.alrato.chat.ui.base;

import android.net.Uri;

final class UriChangeTask implements Runnable {

  UriChangeTask(UriChangeObserver urichangeobserver, Uri uri) {
    owner = urichangeobserver;
    this.uri = uri;
  }

  @Override
  public final void run() {
    owner.activity.saveImageFromUri(uri);
  }

  final UriChangeObserver owner;
  final Uri uri;
}
