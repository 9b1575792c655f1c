/*
 * Posted with a 300 ms delay when recording is cancelled, it hides the panel's play layout.
 */
package com.alrato.chat.ui.story.view;

final class CancelRecordTask implements Runnable {
    final AudioRecordCallback owner;

    CancelRecordTask(AudioRecordCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.owner.roleDialogHelper.hidePlayLayout();
    }
}
