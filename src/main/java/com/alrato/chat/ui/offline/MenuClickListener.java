/*
 * Routes clicks from MessageActionMenu's two items. For either item, the popup is dismissed first
 * and then, if a callback is set, it gets 0 for the edit item or 1 for the delete item. Clicks
 * from any other view are ignored.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final MessageActionMenu menu;

    MenuClickListener(MessageActionMenu messageActionMenu) {
        this.menu = messageActionMenu;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.menu.editItem) {
            this.menu.dismiss();
            if (this.menu.callback != null) {
                this.menu.callback.onMenuAction(0);
            }
        } else if (view == this.menu.deleteItem) {
            this.menu.dismiss();
            if (this.menu.callback != null) {
                this.menu.callback.onMenuAction(1);
            }
        }
    }
}
