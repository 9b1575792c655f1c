package com.alrato.chat.ui.story.comment;

import a.a.a.c_2;

import com.alrato.chat.holder.TimedText;

final class CommentCountUpdateTask implements Runnable {
    final CommentLoadCallback2 callback;

    CommentCountUpdateTask(CommentLoadCallback2 commentLoadCallback) {
        callback = commentLoadCallback;
    }

    @Override
    public final void run() {
        // Reads messageId and commentCount when it runs, not when it was posted.
        c_2.a().c(new TimedText(callback.fragment.messageId, callback.fragment.commentCount));
    }
}
