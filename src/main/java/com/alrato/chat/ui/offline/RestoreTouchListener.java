/*
 * Reattaches the panel's audioTouchListener to the record button; onRecordEnded posts it 1000 ms
 * after detaching the listener.
 */
package com.alrato.chat.ui.offline;

final class RestoreTouchListener implements Runnable {
    final HostInputPanel host;

    RestoreTouchListener(HostInputPanel hostInputPanel) {
        this.host = hostInputPanel;
    }

    @Override
    public final void run() {
        host.audioButton.setOnTouchListener(host.audioTouchListener);
    }
}
