/*
 * Receives playback events for one AudioBinder. When ready, it starts the icon animation and the
 * control's sensor, and during playback it shows the elapsed time. At the end it restores the full
 * length, stops the animation, notifies the optional callback and releases the sensor.
 */
package com.alrato.chat.ui.base.bubble;

import com.alrato.chat.uikit.common.media.audioplayer.BaseAudioControl;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;
import com.alrato.chat.util.ELog;

final class AudioPlayListener implements BaseAudioControl.AudioControlListener {

    final AudioBinder owner;

    final PlayCallback callback;

    AudioPlayListener(AudioBinder owner, PlayCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAudioControllerReady(Playable playable) {
        this.owner.startAnimation();
        this.owner.commentManager.initSensor();
    }

    @Override
    public final void onEndPlay(Playable playable) {
        this.owner.setDuration(playable.getDuration());
        this.owner.stopAnimation();
        ELog.d("stop:" + playable.getPath());
        if (this.callback != null) {
            this.callback.onFinished();
        }
        this.owner.commentManager.destroySensor();
    }

    @Override
    public final void updatePlayingProgress(Playable playable, long playingTimeInMs) {
        // Times past the clip's duration are ignored, so the label never shows more than the full
        // length.
        if (playingTimeInMs <= playable.getDuration()) {
            this.owner.setDuration(playingTimeInMs);
        }
    }
}
