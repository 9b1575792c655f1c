/*
 * On a MediaPlayer error, stops the audio player and shows a fixed toast on its host activity.
 */
package com.alrato.chat.ui.daily;

import android.media.MediaPlayer;

import com.alrato.chat.util.CommonUtils;

final class MusicErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    MusicErrorListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.stop();
        CommonUtils.showToastText(this.player.hostActivity, "\u97f3\u4e50\u64ad\u653e\u51fa\u73b0\u95ee\u9898");
        // Returning false marks the error as not handled, so MediaPlayer then calls any completion
        // listener.
        return false;
    }
}
