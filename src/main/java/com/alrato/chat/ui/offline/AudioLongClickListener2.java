/*
 * Shows the action menu for an audio row on long click. The menu is created once per holder with
 * its edit item hidden, and reused after that.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class AudioLongClickListener2 implements View.OnLongClickListener {
    final AudioMessageHolder owner;

    AudioLongClickListener2(AudioMessageHolder audiomessageholder) {owner = audiomessageholder;}

    @Override
    public final boolean onLongClick(View view)
    {
        if (owner.menu == null)
        {
            owner.menu = new MessageActionMenu(owner.activity, new AudioMenuCallback(this));
            owner.menu.hideEditItem();
        }
        MessageActionMenu menu = owner.menu;
        View anchor = owner.audioContainer;
        boolean flag;
        // The second argument to show is the negation of isLastVisible(). The click is always
        // consumed by returning true.
        if (!owner.isLastVisible())
            flag = true;
        else
        flag = false;
        menu.show(anchor, flag);
        return true;
    }
}
