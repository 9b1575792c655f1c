/*
 * Publishes a TimedText event on the default EventBus with the panel's message id and comment
 * count, both read when the task runs rather than when it was posted.
 */
package com.alrato.chat.ui.story.comment;

import de.greenrobot.event.EventBus;

import com.alrato.chat.holder.TimedText;

final class CommentCountUpdateTask implements Runnable {
    final CommentLoadCallback2 callback;

    CommentCountUpdateTask(CommentLoadCallback2 commentLoadCallback) {
        callback = commentLoadCallback;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new TimedText(callback.fragment.messageId, callback.fragment.commentCount));
    }
}
