/*
 * Reply-button handler on a comment row. It passes the row's message to the list callback, which
 * opens the comment input for that message.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.result.SystemMsgRespBean;

final class ReplyClickListener implements View.OnClickListener {
    final SystemCommentViewHolder holder;

    final SystemMsgRespBean.SystemMsgBean bean;

    ReplyClickListener(SystemCommentViewHolder holder, SystemMsgRespBean.SystemMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // A holder created without a callback ignores the tap.
        if (this.holder.callback != null) {
            this.holder.callback.onReplyRequested(this.bean);
        }
    }
}
