/*
 * Long-press handler for a text row. It builds the holder's action menu once, with
 * MessageMenuCallback as handler, and reuses it. The menu is shown anchored at asideText, with the
 * inverse of isNearBottom as the second argument, and returning true consumes the press.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
    final OfflineMessageViewHolder owner;

    MessageLongClickListener(OfflineMessageViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if(this.owner.menuHelper == null) {
            this.owner.menuHelper = new MessageActionMenu(this.owner.activity, new MessageMenuCallback(this));
        }

        this.owner.menuHelper.show(this.owner.asideText, !this.owner.isNearBottom());
        return true;
    }
}
