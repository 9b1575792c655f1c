/*
 * Posted with a 300 ms delay when recording fails, it hides the panel's play layout.
 */
package com.alrato.chat.ui.story.view;

final class FailRecordTask implements Runnable {
    final AudioRecordCallback owner;

    FailRecordTask(AudioRecordCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.owner.roleDialogHelper.hidePlayLayout();
    }
}
