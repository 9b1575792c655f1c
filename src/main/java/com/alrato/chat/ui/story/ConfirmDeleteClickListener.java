/*
 * Positive-button handler of the delete confirmation dialog: sends a delete request for the bound
 * message id in the host's room, and DeleteResponseCallback handles the reply.
 */
package com.alrato.chat.ui.story;

import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {

    final String message;
    final StoryAdapter owner;

    ConfirmDeleteClickListener(StoryAdapter owner, String message) {

        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        //删除消息的网络请求
        owner.host.chatRoomManager.deleteMessage(owner.host.roomId, message,
                new DeleteResponseCallback(this));
    }
}
