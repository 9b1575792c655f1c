/*
 * Opens the action menu for a text row on long click. The menu is anchored to the body text and
 * created once per holder.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class TextLongClickListener implements View.OnLongClickListener {
    TextLongClickListener(TextMessageHolder owner) {this.owner = owner;}
    final TextMessageHolder owner;

    @Override
    public final boolean onLongClick(View view)
    {
        if (owner.menu == null)
            owner.menu = new MessageActionMenu(owner.activity, new TextMenuCallback(this));
        MessageActionMenu menu = owner.menu;
        View anchor = owner.bodyText;
        boolean flag;
        if (!owner.isLastVisible())
            flag = true;
        else
        flag = false;
        menu.show(anchor, flag);
        // Returning false reports the long click as not consumed, while the audio and image
        // listeners return true.
        return false;
    }
}
