package com.alrato.chat.ui.daily.viewholder;

import com.alrato.chat.model.BiGroundBean;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;

/**
 * Adapts a ground message body to the audio player's Playable interface, taking the duration and
 * path straight from the body.
 */
public class MessageAudioPlayable implements Playable {

    private BiGroundBean.ExtraInfoBean.MessageBody message;

    public MessageAudioPlayable(BiGroundBean.ExtraInfoBean.MessageBody message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        return message.dur;
    }

    @Override
    public String getPath() {
        return message.path;
    }

    @Override
    public boolean isAudioEqual(Playable other) {
        // Two playables count as the same audio when both are MessageAudioPlayable and their
        // bodies have equal url. A null argument or another Playable type gives false.
        if (MessageAudioPlayable.class.isInstance(other)) {
            MessageAudioPlayable otherPlayable = (MessageAudioPlayable) other;
            return message.url.equals(otherPlayable.message.url);
        } else {
            return false;
        }
    }
}
