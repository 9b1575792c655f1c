/*
 * Focuses commentInput and shows the keyboard when run, so the TipClickListener action can be
 * posted for later.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.CommonUtils;

final class ShowTipTask implements Runnable {
    final CommentActivity activity;

    ShowTipTask(CommentActivity CommentActivity) {
        activity = CommentActivity;
    }

    @Override
    public final void run() {
        CommonUtils.focusAndShowKeyboard(activity.activity, activity.commentInput);
    }
}
