package com.alrato.chat.ui.story.view;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

final class ChatRoomMessageObserver implements Observer<ChatRoomMessage> {
    final /* synthetic */ StoryHostMessagePanel owner;

    ChatRoomMessageObserver(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }

    /**
     * Incoming messages are dropped when the panel rejects them or when its adapter has not been
     * created yet.
     */
    public final void onEvent(ChatRoomMessage message) {
        if (owner.isValidMessage(message) && owner.adapter != null) {
            owner.adapter.addMessage(message);
        }
    }
}
