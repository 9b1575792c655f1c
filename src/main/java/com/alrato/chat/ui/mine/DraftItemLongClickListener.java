/*
 * Long-press handler for a draft row: shows a confirmation dialog whose positive button deletes
 * the pressed draft.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;

final class DraftItemLongClickListener implements View.OnLongClickListener {
    final DraftViewHolder holder;
    final OfflineStoryBean story;

    DraftItemLongClickListener(DraftViewHolder draftViewHolder, OfflineStoryBean offlineStoryBean) {
        holder = draftViewHolder;
        story = offlineStoryBean;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The dialog is built once per view holder and reused. Holders are recycled across drafts,
        // so the positive listener is replaced on every press to target the draft that is bound
        // now.
        if (holder.deleteDialog == null) {
            holder.deleteDialog = new CustomDialog(holder.activity.activity);
            holder.deleteDialog.setMessage("故事删除后将不可恢复，是否确定？");
            holder.deleteDialog.setNegativeButtonRes(R.string.cancel, null);
        }
        holder.deleteDialog.setPositiveButtonRes(R.string.ok, new DraftDeleteListener(this));
        holder.deleteDialog.show();
        // The long press is reported as consumed.
        return true;
    }
}
