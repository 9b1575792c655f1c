/*
 * Handles message 100 by adding 200 to the player's lastPosition and setting the volume from it.
 * It then queues the next 100 on the player's progressHandler after 200 ms, and ignores every
 * other message.
 */
package com.alrato.chat.ui.daily;

import android.os.Handler;
import android.os.Message;

// Raises the player volume step by step over three seconds.
final class VolumeFadeHandler extends Handler {
    final AudioPlayer player;

    VolumeFadeHandler(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                this.player.lastPosition = this.player.lastPosition + 200;
                if (this.player.mediaPlayer != null && this.player.lastPosition <= 3000) {
                    // Both channels get lastPosition divided by 3000, so 600 gives 0.2. The loop
                    // stops once lastPosition passes 3000 or the media player is null.
                    this.player.mediaPlayer.setVolume(((float) this.player.lastPosition) * 1.0f / 3000.0f, ((float) this.player.lastPosition) * 1.0f / 3000.0f);
                    this.player.progressHandler.sendEmptyMessageDelayed(100, 200L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
