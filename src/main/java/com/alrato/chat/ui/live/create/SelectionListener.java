/*
 * Adapter selection listener that reruns the activity's validity check each time a tag is picked.
 */
package com.alrato.chat.ui.live.create;

final class SelectionListener implements TagSelectionListener {
  final CreateStoryActivity activity;

  SelectionListener(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void onSelectionChanged() {
    this.activity.refreshValidity();
  }
}
