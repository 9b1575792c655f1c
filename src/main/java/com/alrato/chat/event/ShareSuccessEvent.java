package com.alrato.chat.event;

import com.alrato.chat.holder.LabelHolder;

/**
 * A share finished on the named channel. As a LabelHolder carrying the channel, it reaches the
 * web page that asked for the share.
 */
public final class ShareSuccessEvent extends LabelHolder {
    public ShareSuccessEvent(String channelName) {
        super(channelName);
    }
}
