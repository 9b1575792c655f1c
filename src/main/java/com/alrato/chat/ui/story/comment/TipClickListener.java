/*
 * On click, focuses the activity's commentInput and shows the soft keyboard through
 * CommonUtils.focusAndShowKeyboard.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.util.CommonUtils;

final class TipClickListener implements View.OnClickListener {
    final CommentActivity activity;

    TipClickListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.focusAndShowKeyboard(activity.activity, activity.commentInput);
    }
}
