/*
 * On click, posts a LockedStoryPosition event on the default EventBus with the bound item and the
 * holder's position.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.holder.LockedStoryPosition;
import com.alrato.chat.model.LockedStoryItemBean;
import de.greenrobot.event.EventBus;

final class LockedStoryOpenListener implements View.OnClickListener {
    final LockedStoryItemBean bean;
    final LockedStoryViewHolder holder;

    LockedStoryOpenListener(LockedStoryViewHolder lockedStoryViewHolder, LockedStoryItemBean lockedStoryItemBean) {
        this.holder = lockedStoryViewHolder;
        this.bean = lockedStoryItemBean;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it can be -1 (NO_POSITION) if the row has already
        // been removed.
        EventBus.getDefault().post(new LockedStoryPosition(this.bean, this.holder.getAdapterPosition()));
    }
}
