/*
 * Defers playback: AudioBinder.play posts it to the activity's handler, and when run it starts
 * playback with the stored callback.
 */
package com.alrato.chat.ui.base.bubble;

final class AudioPlayRunnable implements Runnable{
    final AudioBinder owner;

    final PlayCallback callback;

    AudioPlayRunnable(AudioBinder owner, PlayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.startPlayback(this.callback);
    }
}
