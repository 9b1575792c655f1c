/*
 * Posted with a 300 ms delay when recording hits the maximum time, it hides the play layout.
 */
package com.alrato.chat.ui.story.view;

final class MaxTimeRecordTask implements Runnable {
    final AudioRecordCallback owner;

    MaxTimeRecordTask(AudioRecordCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.owner.roleDialogHelper.hidePlayLayout();
    }
}
