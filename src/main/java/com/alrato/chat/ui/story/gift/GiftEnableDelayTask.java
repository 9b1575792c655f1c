/*
 * GiftDialog.show posts this task 1200 ms ahead. Running it lets a tap on the dialog root close
 * the dialog.
 */
package com.alrato.chat.ui.story.gift;

final class GiftEnableDelayTask implements Runnable {
    final GiftDialog dialog;

    GiftEnableDelayTask(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismissReady = true;
    }
}
