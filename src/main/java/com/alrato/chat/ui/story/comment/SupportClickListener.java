/*
 * Toggles the current user's like on a comment. An already liked bean sends status 0 with
 * CancelSupportCallback; otherwise status 1 is sent with SupportCallback. The bean changes only
 * once the server reply succeeds.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.model.CommentItemBean;

final class SupportClickListener implements View.OnClickListener {

    final CommentViewHolder holder;
    final CommentItemBean bean;

    SupportClickListener(CommentViewHolder holder, CommentItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.user_prise) {
            holder.adapter.storyAdapter.updateSupportStatus(bean.id, 0, new CancelSupportCallback(this));
        } else {
            holder.adapter.storyAdapter.updateSupportStatus(bean.id, 1, new SupportCallback(this));
        }
    }

}
