package com.alrato.chat.ui.live.create;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
  final CreateStoryActivity activity;

  EnterKeyListener(CreateStoryActivity activity) {
    this.activity = activity;
  }

  // Swallows the enter key so the field stays on a single line
  @Override
  public final boolean onKey(View sender, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      // Enter is consumed on ACTION_DOWN only. Its up event and all other keys pass through.
      return event.getAction() == KeyEvent.ACTION_DOWN;
    } else {
      return false;
    }
  }
}
