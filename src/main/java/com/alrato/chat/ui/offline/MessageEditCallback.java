/*
 * Applies confirmed text from the edit dialog to a text row. It reaches the holder through the
 * menu callback and long-press listener, then updates the adapter, the message and the row.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.ui.base.dialog.InputCallback;

final class MessageEditCallback implements InputCallback {
    final MessageMenuCallback owner;

    MessageEditCallback(MessageMenuCallback messageMenuCallback) {
        this.owner = messageMenuCallback;
    }

    @Override
    public final void onInputConfirmed(String text) {
        OfflineMessageAdapter adapter = (OfflineMessageAdapter)this.owner.owner.owner.recyclerView.b();
        // The adapter gets the old and new text before the message field is overwritten, because
        // the old text is gone after the assignment.
        adapter.notifyEdited(this.owner.owner.owner.message.text, text);
        this.owner.owner.owner.message.text = text;
        RecyclerView view = this.owner.owner.owner.recyclerView;
        // Redraws only this row, using the value RecyclerView.f gives for the holder's item view.
        adapter.notifyItemChanged(RecyclerView.f(this.owner.owner.owner.itemView));
    }
}
