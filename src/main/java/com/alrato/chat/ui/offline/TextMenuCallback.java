/*
 * Handles menu choices for a text row: action 0 opens an edit dialog filled with the current text,
 * and action 1 removes the message through the adapter; other values do nothing.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.dialog.InputDialog;

final class TextMenuCallback implements MenuCallback {
    TextMenuCallback(TextLongClickListener owner) {this.owner = owner;}

    final TextLongClickListener owner;

    @Override
    public final void onMenuAction(int i) {
        if (i == 0) {
            // The dialog is created and configured once per holder, with input capped at 600
            // characters, and then reused for later edits.
            if (owner.owner.dialog == null) {
                owner.owner.dialog = new InputDialog(owner.owner.activity);
                owner.owner.dialog.resetInputGravity();
                owner.owner.dialog.setMaxLength(600);
                owner.owner.dialog.setInputMinHeight(owner.owner.activity.getResources().getDimensionPixelSize(R.dimen.edit_message_input_height));
                owner.owner.dialog.setTitleText(owner.owner.activity.getString(R.string.modify_conversation));
            }
            // A new callback is set and the content reloaded on every open, so the dialog always
            // edits this holder's current message text.
            owner.owner.dialog.setInputCallback(new TextEditCallback(this));
            owner.owner.dialog.setInputContent(owner.owner.message.text, "");
            owner.owner.dialog.show();
        }
        else if (i == 1) {
            // The result of b() is cast to OfflineMessageAdapter and receives the message with the
            // value RecyclerView.f gives for this row.
            OfflineMessageAdapter offlinemessageadapter = (OfflineMessageAdapter)owner.owner.recyclerView.b();
            OfflineMsgBean.OfflineMessage offlinemessage = owner.owner.message;
            RecyclerView recyclerview = owner.owner.recyclerView;
            offlinemessageadapter.removeMessage(offlinemessage, RecyclerView.f(owner.owner.itemView));
        }
    }
}
