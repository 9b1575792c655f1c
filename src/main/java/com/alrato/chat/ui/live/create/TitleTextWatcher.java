/*
 * Title watcher that reruns the activity's validity check after each edit; only afterTextChanged
 * does anything.
 */
package com.alrato.chat.ui.live.create;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleTextWatcher implements TextWatcher {
  final CreateStoryActivity activity;

  TitleTextWatcher(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void afterTextChanged(Editable s) {
    this.activity.refreshValidity();
  }

  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
