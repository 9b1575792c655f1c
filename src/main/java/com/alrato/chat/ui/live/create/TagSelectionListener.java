/*
 * Callback that a tag adapter fires when a tag is picked.
 */
package com.alrato.chat.ui.live.create;

public interface TagSelectionListener {
  void onSelectionChanged();
}
