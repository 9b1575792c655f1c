/*
 * Hides the voice record play layout; AudioRecordCallback posts it 300 ms after onRecordFail.
 */
package com.alrato.chat.ui.offline;

final class CancelRecordRunnable implements Runnable {
    final AudioRecordCallback callback;

    CancelRecordRunnable(AudioRecordCallback AudioRecordCallback) {
        this.callback = AudioRecordCallback;
    }

    @Override
    public final void run() {
        callback.host.voiceRecordHelper.hidePlayLayout();
    }
}
