/*
 * Does nothing on click; registering it makes the margin area clickable, so its taps are handled
 * there instead of acting as a hide tap.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final StoryAdapter owner;

    EmptyClickListener(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
