/*
 * Closes the owning AudioCommentPopup on any touch of its content, and returns false so the event
 * is not consumed.
 */
package com.alrato.chat.ui.popup;

import android.view.MotionEvent;
import android.view.View;

final class AudioCommentTouchListener implements View.OnTouchListener {

    final AudioCommentPopup owner;
    AudioCommentTouchListener(AudioCommentPopup owner) {
        this.owner = owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.dismiss();
        return false;
    }
}
