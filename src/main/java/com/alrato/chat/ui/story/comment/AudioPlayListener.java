/*
 * Turns playback events for one audio comment into UI changes on its view holder, reached through
 * holder.holder, and into adapter-level hooks. When the controller is ready, it starts the
 * animation and the sensor. Progress updates the shown time. At the end, it releases the sensor,
 * shows the full duration, stops the animation, then fires the adapter's listener and its
 * audioCallback.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.uikit.common.media.audioplayer.BaseAudioControl;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;
import com.alrato.chat.util.ELog;

final class AudioPlayListener implements BaseAudioControl.AudioControlListener {
    final AudioClickListener holder;

    AudioPlayListener(AudioClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAudioControllerReady(Playable playable) {
        AudioCommentViewHolder.startPlayingAnimation(holder.holder);

        holder.holder.adapter.audioPlayer.initSensor();
    }

    @Override
    public void updatePlayingProgress(Playable playable, long currentPosition) {
        // Positions past the clip length are dropped. With getDuration() 3000, a report of 3100
        // leaves the label unchanged, and onEndPlay later writes the full duration.
        if (currentPosition <= playable.getDuration()) {
            // audio playing
            AudioCommentViewHolder.updateDuration(holder.holder, currentPosition);
        }
    }

    @Override
    public void onEndPlay(Playable playable) {
        holder.holder.adapter.audioPlayer.destroySensor();

        AudioCommentViewHolder.updateDuration(holder.holder, playable.getDuration());
        AudioCommentViewHolder.stopPlayingAnimation(holder.holder);

        if (holder.holder.adapter.listener != null) {
            holder.holder.adapter.listener.afterListenAudio(holder.holder.supportView);
        }
        // audio stop playing
        ELog.d("stop:" + playable.getPath());

        if (holder.holder.adapter.audioCallback != null) {
            holder.holder.adapter.audioCallback.onPlayRequested();
        }
    }
}
