package com.alrato.chat.util.keyboard;

/**
 * Takes the keyboard visibility flag, stores it in the helper and forwards it to the helper's own
 * listener. It ends a pending first init by posting KeyboardRestoreRunnable.
 */
final class KeyboardStateListener implements cn.dreamtobe.kpswitch.b.e {
    final KeyboardPanelHelper owner;

    KeyboardStateListener(KeyboardPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void a(boolean isShowing) {
        this.owner.keyboardVisible = isShowing;

        if (this.owner.keyboardListener != null) {
            this.owner.keyboardListener.a(isShowing);
        }

        // pendingShow is cleared first, so a repeated showing report within the same first init
        // posts no second restore.
        if (isShowing && this.owner.pendingShow) {
            this.owner.pendingShow = false;
            this.owner.activity.getHandler().postDelayed(new KeyboardRestoreRunnable(this), 100L);
        }
    }
}
