/*
 * Click handler for a tag cell. It walks all tags in the adapter, sets the selected flag only at
 * its own position and clears it elsewhere, then redraws the grid.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.StoryTagBean;

final class TagClickListener implements View.OnClickListener {
  final StoryTagAdapter adapter;
  final int position;

  TagClickListener(StoryTagAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public final void onClick(View view) {
    // Single selection: only the clicked tag stays selected
    for (int i = 0; i < this.adapter.getCount(); i++) {
      if (i == this.position) {
        ((StoryTagBean) this.adapter.getItem(i)).selected = true;
        // The listener fires inside the loop, so it runs before the later tags are cleared and
        // before the redraw.
        if (this.adapter.listener != null) {
          this.adapter.listener.onSelectionChanged();
        }
      } else {
        ((StoryTagBean) this.adapter.getItem(i)).selected = false;
      }
    }
    this.adapter.notifyDataSetChanged();
  }
}
