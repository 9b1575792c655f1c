/*
 * Runs when posted to the tag grid after a saved category is selected again; all it does is rerun
 * the activity's validity check.
 */
package com.alrato.chat.ui.live.create;

final class ScrollToSelectedRunnable implements Runnable {
  final TagListCallback parent;

  ScrollToSelectedRunnable(TagListCallback parent) {
    this.parent = parent;
  }

  @Override public final void run() {
    this.parent.activity.refreshValidity();
  }
}
