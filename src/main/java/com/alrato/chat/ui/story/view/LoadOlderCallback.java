package com.alrato.chat.ui.story.view;

import com.alrato.chat.callback2.SimpleCallback2;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;

final class LoadOlderCallback implements SimpleCallback2 {
    final /* synthetic */ MessageCacheLoader owner;

    LoadOlderCallback(MessageCacheLoader messageCacheLoader) {
        this.owner = messageCacheLoader;
    }

    public final void onStart() {
    }

    /**
     * Handles loadNewer results, which are appended. The last element becomes lastMessage, so the
     * result must not be empty.
     */
    public final void onSuccess(Object result) {
        ArrayList<ChatRoomMessage> messages = (ArrayList) result;
        this.owner.owner.lastMessage = (ChatRoomMessage) messages.get(messages.size() - 1);
        this.owner.owner.adapter.appendMessages(messages);
    }

    public final void onCancel() {
    }

    /**
     * Sets the owner disabled when the request finishes.
     */
    public final void onFinish() {
        this.owner.owner.disabled = true;
    }
}
