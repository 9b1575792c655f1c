/*
 * On a tap of a locked-story row, opens the review screen for the item's ground id, then records
 * the click in the row's stat layout.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.ui.FeedItemRouter;

final class LockedStoryClickListener implements View.OnClickListener {
    final LockedStoryItemBean bean;
    final LockedStoryViewHolder holder;

    LockedStoryClickListener(LockedStoryViewHolder lockedStoryViewHolder, LockedStoryItemBean lockedStoryItemBean) {
        this.holder = lockedStoryViewHolder;
        this.bean = lockedStoryItemBean;
    }

    @Override
    public final void onClick(View view) {
        // The ground id is turned into a string by concatenation. 20009 is the same value the
        // holder passes to bindConfig.
        FeedItemRouter.openReview(this.holder.context, "" + this.bean.ground_id, 20009, null);
        this.holder.statLayout.reportClick();
    }
}
