/*
 * Runs 100 ms after the keyboard shows during first init: refreshes the shared keyboardHeight and
 * makes contentView opaque again, undoing the alpha 0 set by initPanel.
 */
package com.alrato.chat.util.keyboard;

import cn.dreamtobe.kpswitch.b.c_2;

final class KeyboardRestoreRunnable implements Runnable {
    final KeyboardStateListener listener;

    KeyboardRestoreRunnable(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        KeyboardPanelHelper.keyboardHeight = c_2.a(this.listener.owner.activity);
        this.listener.owner.contentView.setAlpha(1.0F);
    }
}
