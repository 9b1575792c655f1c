/*
 * Deferred form of resetPanelHeight, which showPanel posts 300 ms after the panel appears while
 * the keyboard is still showing.
 */
package com.alrato.chat.util.keyboard;

import android.view.View;

final class PanelHeightRunnable implements Runnable {
    final PanelSwitchCallbackImpl owner;
    final View view;

    PanelHeightRunnable(PanelSwitchCallbackImpl owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        PanelSwitchCallbackImpl.resetPanelHeight(this.view);
    }
}
