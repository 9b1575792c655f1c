/*
 * Runs the playAudio call that AudioClickListener posts 300 ms late while playback is blocked.
 */
package com.alrato.chat.ui.story.comment;

final class DelayedPlayRunnable implements Runnable {
    final AudioClickListener clickListener;

    DelayedPlayRunnable(AudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.playAudio();
    }
}
