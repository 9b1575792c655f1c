/*
 * Hides the voice record play layout; AudioRecordCallback posts it 300 ms after onRecordCancel.
 */
package com.alrato.chat.ui.offline;

final class FailRecordRunnable implements Runnable {
    final AudioRecordCallback callback;

    FailRecordRunnable(AudioRecordCallback AudioRecordCallback) {
        this.callback = AudioRecordCallback;
    }

    @Override
    public final void run() {
        callback.host.voiceRecordHelper.hidePlayLayout();
    }
}
