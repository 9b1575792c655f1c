/*
 * Forwards a tap on a comment row, together with that row's bean, to the adapter's listener, which
 * decides what a comment click does.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.model.CommentItemBean;

final class CommentClickListener implements View.OnClickListener {

    final CommentViewHolder holder;
    final CommentItemBean bean;

    CommentClickListener(CommentViewHolder holder, CommentItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        holder.adapter.listener.onCommentClick(bean);
    }

}
