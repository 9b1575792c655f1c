/*
 * Removes the image row's message through the adapter for any menu action, since the value of i is
 * never checked.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.model.OfflineMsgBean;

final class ImageMenuCallback implements MenuCallback {
    ImageMenuCallback(ImageLongClickListener owner) {this.owner = owner;}
    final ImageLongClickListener owner;

    @Override
    public final void onMenuAction(int i) {
        // The result of b() is cast to OfflineMessageAdapter, and the message is passed with the
        // value RecyclerView.f gives for this row.
        OfflineMessageAdapter offlinemessageadapter = (OfflineMessageAdapter)owner.owner.recyclerView.b();
        OfflineMsgBean.OfflineMessage offlinemessage = owner.owner.message;
        RecyclerView recyclerview = owner.owner.recyclerView;
        offlinemessageadapter.removeMessage(offlinemessage, RecyclerView.f(owner.owner.itemView));
    }
}
