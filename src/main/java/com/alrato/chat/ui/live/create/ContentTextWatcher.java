/*
 * Text watcher that makes the create-story activity recheck its validity after each edit; the
 * before-change and on-change hooks are empty, so only the finished text triggers a check.
 */
package com.alrato.chat.ui.live.create;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentTextWatcher implements TextWatcher {
  final CreateStoryActivity activity;

  ContentTextWatcher(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void afterTextChanged(Editable newEditable) {
    this.activity.refreshValidity();
  }

  @Override public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
  }

  @Override public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
  }
}
