/*
 * Opens the ground from a read-history hint when the hint is tapped, then schedules the hint to
 * hide.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.ReadHistoryBean;
import com.alrato.chat.ui.FeedItemRouter;

final class ReadHistoryClickListener implements View.OnClickListener {

    final LoadLastReadTask owner;
    final ReadHistoryBean bean;

    ReadHistoryClickListener(LoadLastReadTask loadLastReadTask, ReadHistoryBean readHistoryBean) {
        this.owner = loadLastReadTask;
        this.bean = readHistoryBean;
    }

    @Override
    public final void onClick(View v) {
        // Opens the read-history entry's ground with fixed source arguments, then asks the hint to
        // schedule its own hiding.
        FeedItemRouter.openReview(owner.hint.activity, bean.ground_id
                , 20001, "");
        owner.hint.scheduleHide();
    }
}
