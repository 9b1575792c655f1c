/*
 * Hides the voice record play layout; AudioRecordCallback posts it 300 ms after the maximum
 * recording time is reached.
 */
package com.alrato.chat.ui.offline;

final class MaxTimeRecordRunnable implements Runnable {
    final AudioRecordCallback callback;

    MaxTimeRecordRunnable(AudioRecordCallback AudioRecordCallback) {
        this.callback = AudioRecordCallback;
    }

    @Override
    public final void run() {
        callback.host.voiceRecordHelper.hidePlayLayout();
    }
}
