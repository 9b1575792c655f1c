/*
 * Handles menu choices for a row reached through an AudioLongClickListener: action 1 removes the
 * row's message through the adapter, while action 0 and any other value do nothing.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.model.OfflineMsgBean;

final class MenuActionHandler implements MenuCallback {
    MenuActionHandler(AudioLongClickListener owner) {this.owner = owner;}
    final AudioLongClickListener owner;

    @Override
    public final void onMenuAction(int i) {
        if (i == 0) {
        }
        else if (i == 1) {
            // The nested owner supplies recyclerView, message and itemView. The result of b() is
            // cast to OfflineMessageAdapter, and the value RecyclerView.f gives for the itemView
            // is passed with the message.
            OfflineMessageAdapter offlinemessageadapter = (OfflineMessageAdapter)owner.owner.recyclerView.b();
            OfflineMsgBean.OfflineMessage offlinemessage = owner.owner.message;
            RecyclerView recyclerview = owner.owner.recyclerView;
            offlinemessageadapter.removeMessage(offlinemessage, RecyclerView.f(owner.owner.itemView));
        }
    }
}
