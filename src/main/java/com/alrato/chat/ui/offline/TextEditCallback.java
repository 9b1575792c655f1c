/*
 * Applies the text confirmed in the edit dialog to a text row's message and refreshes the row.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.ui.base.dialog.InputCallback;

final class TextEditCallback implements InputCallback {
    final TextMenuCallback owner;

    TextEditCallback(TextMenuCallback textmenucallback) {
        owner = textmenucallback;
    }

    @Override
    public final void onInputConfirmed(String text) {
        OfflineMessageAdapter offlinemessageadapter = (OfflineMessageAdapter) owner.owner.owner.recyclerView.b();
        // notifyEdited gets the old text before the field is overwritten, so it can still see both
        // the old and the new values.
        offlinemessageadapter.notifyEdited(owner.owner.owner.message.text, text);
        owner.owner.owner.message.text = text;
        RecyclerView recyclerview = owner.owner.owner.recyclerView;
        // Asks the adapter to redraw the item identified by the value RecyclerView.f gives for
        // this row, so the new text is shown.
        offlinemessageadapter.notifyItemChanged(RecyclerView.f(owner.owner.owner.itemView));
    }
}
