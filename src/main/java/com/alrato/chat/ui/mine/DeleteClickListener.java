/*
 * Handles OK on the delete confirmation. It removes the message row from the local SystemMsg
 * table, then tells the list callback so the item at the holder's current position can be dropped.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.storage.DatabaseManager;

final class DeleteClickListener implements View.OnClickListener {
    final SystemMsgViewHolder holder;

    final SystemMsgRespBean.SystemMsgBean bean;

    DeleteClickListener(SystemMsgViewHolder holder, SystemMsgRespBean.SystemMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        long id = this.bean.id;
        String messageType = this.bean.message_type;
        // Both the id and the type must match, so a row of another type with the same id is kept.
        DatabaseManager.getDatabase().delete("SystemMsg", "msg_id LIKE ? AND msg_type LIKE ?", new String[]{String.valueOf(id), messageType});
        if (this.holder.callback != null) {
            // getAdapterPosition is read at click time rather than bind time, so it reflects rows
            // removed earlier.
            this.holder.callback.onItemDeleted(this.holder.getAdapterPosition());
        }
    }
}
