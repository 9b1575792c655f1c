/*
 * Handles menu choices for an audio row: action 1 removes the row's message through the adapter,
 * while action 0 and any other value do nothing.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.model.OfflineMsgBean;

final class AudioMenuCallback implements MenuCallback {
    AudioMenuCallback(AudioLongClickListener2 owner) {this.owner = owner;}
    final AudioLongClickListener2 owner;

    @Override
    public final void onMenuAction(int i) {
        if (i == 0) {
        }
        else if (i == 1) {
            // The result of b() is cast to OfflineMessageAdapter, and the value RecyclerView.f
            // gives for this row's itemView is passed along with the message.
            OfflineMessageAdapter offlinemessageadapter = (OfflineMessageAdapter)owner.owner.recyclerView.b();
            OfflineMsgBean.OfflineMessage offlinemessage = owner.owner.message;
            RecyclerView recyclerview = owner.owner.recyclerView;
            offlinemessageadapter.removeMessage(offlinemessage, RecyclerView.f(owner.owner.itemView));
        }
    }
}
