package com.alrato.chat.ui.story.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Scrolls the message list once cached messages are shown, then requests comments. The messages
 * list must be non-empty here.
 */
final class ScrollToLastMessageTask implements Runnable{
    final /* synthetic */ LoadCacheTask owner;

    ScrollToLastMessageTask(LoadCacheTask loadCacheTask) {
        this.owner = loadCacheTask;
    }

    public final void run() {
        // The target is the row just before the last-read message's list position. For example,
        // list position 8 gives row 7.
        int surPassed = this.owner.panel.adapter.toAdapterPosition(this.owner.panel.extraInfo.lastReadMsgPosition) - 1;
        // Falls back to the newest message when the last-read index is past the end or the row
        // before it would be negative.
        if (this.owner.panel.extraInfo.lastReadMsgPosition < this.owner.panel.messages.size() && surPassed >= 0) {
            this.owner.panel.messageListView.scrollToItem(surPassed);
        } else {
            this.owner.panel.messageListView.scrollToItem(this.owner.panel.messages.size() - 1);
        }
        // Changes (deleted and updated messages) load from the timestamp of the newest message.
        // This is called unconditionally, so an empty list throws here.
        this.owner.panel.messageRepository.loadChanges(((ChatRoomMessage) this.owner.panel.messages.get(this.owner.panel.messages.size() - 1)).getTime(), this.owner.panel.messageEventListener);
    }
}
