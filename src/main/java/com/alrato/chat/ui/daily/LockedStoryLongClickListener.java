package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.model.LockedStoryItemBean;

final class LockedStoryLongClickListener implements View.OnLongClickListener {
    final LockedStoryItemBean bean;
    final LockedStoryViewHolder holder;

    LockedStoryLongClickListener(LockedStoryViewHolder lockedStoryViewHolder, LockedStoryItemBean lockedStoryItemBean) {
        this.holder = lockedStoryViewHolder;
        this.bean = lockedStoryItemBean;
    }

    @Override
    public final boolean onLongClick(View view) {
        LockedStoryViewHolder.showDeleteDialog(this.holder, this.bean);
        // Returning true consumes the long press, so no plain click fires after it.
        return true;
    }
}
