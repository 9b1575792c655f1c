/*
 * Holds the name TextView of one recycled tag cell, which StoryTagAdapter stores in the cell's
 * view tag; the two-argument constructor ignores its byte and delegates.
 */
package com.alrato.chat.ui.live.create;

import android.widget.TextView;

final class TagViewHolder {
  TextView nameView;
  final StoryTagAdapter adapter;

  private TagViewHolder(StoryTagAdapter adapter) {
    this.adapter = adapter;
  }

  @SuppressWarnings("unused") TagViewHolder(StoryTagAdapter adapter, byte mark) {
    this(adapter);
  }
}
