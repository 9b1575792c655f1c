/*
 * Opens a system message's link on tap and marks that message read, both in memory and in the
 * local SystemMsg table.
 */
package com.alrato.chat.ui.mine;

import android.content.ContentValues;
import android.view.View;

import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.ui.DeepLink;

final class ItemClickListener implements View.OnClickListener {
    final SystemMsgViewHolder holder;

    final SystemMsgRespBean.SystemMsgBean bean;

    ItemClickListener(SystemMsgViewHolder holder, SystemMsgRespBean.SystemMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {

        // SystemCommentViewHolder overrides getModuleUrl to append the story message id.
        DeepLink.startLink(this.holder.activity, this.holder.getModuleUrl(this.bean));
        // Setting read_status on the bean keeps the red dot hidden when the row is bound again,
        // without waiting for a reload.
        this.bean.read_status = 1;
        this.holder.unreadView.setVisibility(View.GONE);

        long id = this.bean.id;

        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_read", Integer.valueOf(1));
        // This update matches on id only, so every row with this id is marked read whatever its
        // type. The delete handler, by contrast, also matches msg_type.
        DatabaseManager.getDatabase().update("SystemMsg", contentValues, "msg_id LIKE ? ", new String[]{String.valueOf(id)});

    }
}
