package com.alrato.chat.ui.live.create;

import android.view.KeyEvent;
import android.view.View;

final class SubmitKeyListener implements View.OnKeyListener {
  final CreateStoryActivity activity;

  SubmitKeyListener(CreateStoryActivity activity) {
    this.activity = activity;
  }

  // Swallows the enter key so the field stays on a single line
  @Override
  public final boolean onKey(View sender, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      // Only the down event is consumed; the up event for enter returns false.
      return event.getAction() == KeyEvent.ACTION_DOWN;
    } else {
      return false;
    }
  }
}
