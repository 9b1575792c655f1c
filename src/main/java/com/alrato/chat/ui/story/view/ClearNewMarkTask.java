/*
 * Posted with a delay by StoryInputListener to clear the new-comment flag in a message's state,
 * looked up by msgId in the panel's shared messageStates map, and then redraw the row at the
 * captured position.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.model.ChatRoomMessageStateBean;

final class ClearNewMarkTask implements Runnable {

    final StoryInputListener listener;
    final String msgId;
    final int position;

    ClearNewMarkTask(StoryInputListener listener, String msgId, int position) {
        this.listener = listener;
        this.msgId = msgId;
        this.position = position;

    }

    @Override
    public void run() {
        ChatRoomMessageStateBean state = listener.panel.messageStates.containsKey(msgId) ?
                listener.panel.messageStates.get(msgId) : new ChatRoomMessageStateBean();
        state.hasNewComment = false;
        listener.panel.adapter.notifyItemChanged(position);
    }
}
