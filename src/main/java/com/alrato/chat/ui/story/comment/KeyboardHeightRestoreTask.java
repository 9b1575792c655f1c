/*
 * Sets bottomPanel's height to the value c_2.a returns for the app context and makes
 * bottomContainer opaque again. KeyboardVisibilityListener posts it 100 ms after the keyboard
 * shows.
 */
package com.alrato.chat.ui.story.comment;

import android.view.ViewGroup;

final class KeyboardHeightRestoreTask implements Runnable {
    final KeyboardVisibilityListener listener;

    KeyboardHeightRestoreTask(KeyboardVisibilityListener KeyboardVisibilityListener) {
        listener = KeyboardVisibilityListener;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutparams = listener.fragment.bottomPanel.getLayoutParams();
        layoutparams.height = cn.dreamtobe.kpswitch.b.c_2.a(listener.fragment.appContext);
        listener.fragment.bottomPanel.setLayoutParams(layoutparams);
        listener.fragment.bottomContainer.setAlpha(1.0F);
    }
}
