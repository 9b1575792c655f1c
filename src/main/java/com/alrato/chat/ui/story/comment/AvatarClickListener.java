/*
 * Opens the people card of a comment's author when the avatar is tapped; comments whose bean is
 * flagged device_user ignore the tap.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;

import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class AvatarClickListener implements View.OnClickListener {

    final CommentViewHolder holder;
    final CommentItemBean bean;

    AvatarClickListener(CommentViewHolder holder, CommentItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if (!bean.device_user) {
            PeopleCardActivity.start(holder.adapter.activity, bean.uid);
        }
    }

}
