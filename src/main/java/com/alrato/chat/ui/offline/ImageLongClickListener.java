/*
 * Opens the action menu for an image row on long click. The menu is created once per holder and
 * anchored to the thumbnail.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class ImageLongClickListener implements View.OnLongClickListener {
    final ImageMessageHolder owner;

    ImageLongClickListener(ImageMessageHolder imagemessageholder) {owner = imagemessageholder;}

    @Override
    public final boolean onLongClick(View view)
    {
        if (owner.menu == null)
            owner.menu = new MessageActionMenu(owner.activity, new ImageMenuCallback(this));
        // The edit item is hidden on every long click, not only when the menu is created. The
        // click is consumed by returning true.
        owner.menu.hideEditItem();
        MessageActionMenu menu = owner.menu;
        View anchor = owner.thumbnail;
        boolean flag;
        if (!owner.isLastVisible())
            flag = true;
        else
        flag = false;
        menu.show(anchor, flag);
        return true;
    }
}
