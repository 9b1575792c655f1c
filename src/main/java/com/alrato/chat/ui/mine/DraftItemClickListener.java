/*
 * Row tap handler that starts the offline ground screen for the tapped draft, identified by its
 * dataId, passing false as the flag.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.ui.offline.OfflineGroundActivity;

final class DraftItemClickListener implements View.OnClickListener {
    final DraftViewHolder holder;
    final OfflineStoryBean story;

    DraftItemClickListener(DraftViewHolder draftViewHolder, OfflineStoryBean offlineStoryBean) {
        holder = draftViewHolder;
        story = offlineStoryBean;
    }

    @Override
    public final void onClick(View v) {
        OfflineGroundActivity.startForData(holder.activity.activity, story.dataId, false);
    }
}
