package com.alrato.chat.ui.story.view;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

final class ChatRoomMessageObserver implements Observer<ChatRoomMessage> {
    final /* synthetic */ StoryHostMessagePanel owner;

    ChatRoomMessageObserver(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }

    /**
     * Status changes of messages from other rooms, or before the adapter exists, are dropped.
     */
    public final void onEvent(ChatRoomMessage message) {
        if (owner.isInCurrentRoom(message) && owner.adapter != null) {
            owner.adapter.updateMessageStatus(message);
        }
    }
}
