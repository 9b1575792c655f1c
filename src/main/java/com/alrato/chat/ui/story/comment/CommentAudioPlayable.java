/*
 * Adapts a comment's AudioData to the player's Playable interface. Duration and path are read live
 * from the shared bean, so a local_path set after construction is still seen.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.model.CommentItemBean.AudioData;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;

public final class CommentAudioPlayable implements Playable {

    AudioData audioData;

    public CommentAudioPlayable(AudioData audioData) {
        this.audioData = audioData;
    }

    @Override
    public final long getDuration() {
        return audioData.audio_duration;
    }

    @Override
    public final String getPath() {
        return audioData.local_path;
    }

    @Override
    public final boolean isAudioEqual(Playable playable) {
        if (CommentAudioPlayable.class.isInstance(playable)) {
            CommentAudioPlayable p = (CommentAudioPlayable) playable;
            if (audioData.audio_url.equals(p.audioData.audio_url)) {
                return true;
            }
        }

        return false;
    }

}
