/*
 * On click, switches CommentPanel to text input mode and then calls a_2.a with bottomPanel and
 * editText, in that order.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

final class KeyboardToggleClickListener implements View.OnClickListener {
    final CommentPanel fragment;

    KeyboardToggleClickListener(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    @Override
    public void onClick(View v) {
        fragment.showTextInputMode();
        cn.dreamtobe.kpswitch.b.a_2.a(fragment.bottomPanel, fragment.editText);
    }
}
