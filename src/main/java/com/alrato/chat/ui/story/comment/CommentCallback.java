/*
 * Events that the comment list raises to its host screen; CommentActivity implements it and
 * registers through adapter.setListener.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.model.CommentItemBean;

public interface CommentCallback {
    void afterListenAudio(View supportView);

    void onCommentCountChanged(long count);

    void onSendComment(CommentItemBean bean);

    void onCommentClick(CommentItemBean commentBean);

    void onPlayAudio(CommentItemBean commentBean);
}
