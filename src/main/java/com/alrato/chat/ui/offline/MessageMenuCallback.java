/*
 * Handles the action chosen from a text row's menu. Action 0 opens a reusable edit dialog whose
 * confirmation goes to MessageEditCallback. Action 1 asks the adapter to remove the message. Any
 * other action does nothing.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.dialog.InputDialog;

final class MessageMenuCallback implements MenuCallback {
    final MessageLongClickListener owner;

    MessageMenuCallback(MessageLongClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onMenuAction(int action) {
        if(action == 0) {
            // The dialog is built and configured once per holder, with a 600-character limit, a
            // fixed minimum input height and a title, then reused.
            if(this.owner.owner.editDialog == null) {
                this.owner.owner.editDialog = new InputDialog(this.owner.owner.activity);
                this.owner.owner.editDialog.resetInputGravity();
                this.owner.owner.editDialog.setMaxLength(600);
                this.owner.owner.editDialog.setInputMinHeight(this.owner.owner.activity.getResources().getDimensionPixelSize(R.dimen.edit_message_input_height));
                this.owner.owner.editDialog.setTitleText(this.owner.owner.activity.getString(R.string.modify_conversation));
            }

            // The callback and content are reset on each show, so the dialog always edits the
            // holder's current message text.
            this.owner.owner.editDialog.setInputCallback(new MessageEditCallback(this));
            this.owner.owner.editDialog.setInputContent(this.owner.owner.message.text, "");
            this.owner.owner.editDialog.show();
        } else if(action == 1) {
            OfflineMessageAdapter adapter = (OfflineMessageAdapter)this.owner.owner.recyclerView.b();
            OfflineMsgBean.OfflineMessage message = this.owner.owner.message;
            RecyclerView view = this.owner.owner.recyclerView;
            // Removal passes both the message object and the value RecyclerView.f gives for this
            // row.
            adapter.removeMessage(message, RecyclerView.f(this.owner.owner.itemView));
        }

    }
}
